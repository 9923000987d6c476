/*
 * Callbacks fired when a phrase row, or its bookmark, record or playback icon, is tapped.
 */
package app.elmebex.vn.tiengnhatgiaotiep;

public interface ListPhraseInterface {
    void onClickImageBookMark(PhrasesEntity phrasesEntity);

    void onClickImageRecord(PhrasesEntity phraseEntity);

    void onClickImagePlayRecord();

    void onClickItemRowPhrase(PhrasesEntity phrasesEntity);
}
