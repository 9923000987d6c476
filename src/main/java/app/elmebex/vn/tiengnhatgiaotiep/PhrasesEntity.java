/*
 * Plain holder for one phrase: its category, Vietnamese text, romaji, furigana and voice file
 * name, filled either through the five-argument constructor or one setter per field.
 */
package app.elmebex.vn.tiengnhatgiaotiep;

/**
* Saves details for each phrase
 * */
public class PhrasesEntity {

    /**
     * Kept as text; the search screen parses it with Integer.parseInt, so it must hold digits
     * there.
     */
    private String category;
    private String vietnamese;
    private String romaji;
    private String furigana;
    /**
     * When loaded through Utilities this carries the "_f.ogg" suffix, which the list adapter
     * strips to form the bookmark key.
     */
    private String voice;

    public PhrasesEntity ()
    {

    }

    public PhrasesEntity (String category, String vietnamese, String romaji, String furigana, String voice)
    {
        this.setCategory(category);
        this.setVietnamese(vietnamese);
        this.setRomaji(romaji);
        this.setFurigana(furigana);
        this.setVoice(voice);
    }
    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getVietnamese() {
        return vietnamese;
    }

    public void setVietnamese(String vietnamese) {
        this.vietnamese = vietnamese;
    }

    public String getRomaji() {
        return romaji;
    }

    public void setRomaji(String romaji) {
        this.romaji = romaji;
    }

    public String getFurigana() {
        return furigana;
    }

    public void setFurigana(String furigana) {
        this.furigana = furigana;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }
}
