/*
 * Builds the about screen, which shows a styled, scrollable app description and offers taps that
 * hand off to Utilities. All the wiring happens in onCreate. The toolbar's back arrow finishes the
 * activity. The rate and contact buttons pass the activity to Utilities. Each of the three images
 * passes its own package name to Utilities.openGooglePlayApp. onResume only applies the slide
 * transition.
 */
package app.elmebex.vn.tiengnhatgiaotiep;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class AboutActivity extends AppCompatActivity {

    private Button mButtonRateApp;
    private Button mButtonContactUs;
    private ImageView mImageViewJBenkiyo;
    private ImageView mImageViewKanjiPro;
    private ImageView mImageViewIKanji;
    String about = "<html><font color='blue'><b>Tiếng nhật giao tiếp:</b></font><br/><br/>" +

            "Ứng dụng cho phép người dùng có thể sử dung các đoan hội thoại,giao tiếp và 1 số câu hỏi,trả lời thông thường trong cuộc sống.<br/><br/>" +
            "★ Nội dung:<br/>" +
            "\t\tChào hỏi<br/>" +
            "\t\tHội thoại<br/>" +
            "\t\tSố,thứ tự<br/>" +
            "\t\tThời gian<br/>" +
            "\t\tĐịa điểm<br/>" +
            "\t\tGiao thông<br/>" +
            "\t\tChỗ ở<br/>" +
            "\t\tĂn uống<br/>" +
            "\t\tMua sắm<br/>" +
            "\t\tMàu sắc<br/>" +
            "\t\tThành phố<br/>" +
            "\t\tĐất nước<br/>" +
            "\t\tDu lịch<br/>" +
            "\t\tGia đình<br/>" +
            "\t\tHẹn hò<br/>" +
            "\t\tKhẩn cấp<br/>" +
            "\t\tỐm,bệnh<br/>" +
            "\t\tTrêu đùa<br/>" +
            "★ Các chức năng hữu ích::<br/>" +
            "\t\t\u2460Tìm kiếm bằng từ khóa,bằng voice<br/>" +
            "\t\t\u2461Ghi âm so sánh<br/>" +
            "\t\t\u2462Book mark<br/>" +
            "<br/>" +
            "いっしょに勉強しましょう！<br/>"+
            "<br/></html>";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar comes first so the toolbar is the activity's action bar before its
        // icon and title are set.
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setTitle(getString(R.string.title_activity_about_app));
        // The back arrow only finishes this activity, which returns the user to whichever screen
        // is under it in the back stack.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.textViewAboutApp)).setMovementMethod(new ScrollingMovementMethod());

        ((TextView) findViewById(R.id.textViewAboutApp)).setText(Html.fromHtml(about));

        mButtonRateApp = (Button) findViewById(R.id.buttonRatingApp);
        mButtonContactUs = (Button) findViewById(R.id.buttonContactUs);
        // The rate button calls the one-argument openGooglePlayApp. The image listeners below call
        // the two-argument form with an explicit package name.
        mButtonRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.getInstance().openGooglePlayApp(AboutActivity.this);
            }
        });
        mButtonContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utilities.getInstance().sendMail(AboutActivity.this);
            }
        });

        mImageViewJBenkiyo = (ImageView)findViewById(R.id.imageViewJBenkiyo);
        mImageViewKanjiPro = (ImageView)findViewById(R.id.imageViewKanjiImagePro);
        mImageViewIKanji = (ImageView)findViewById(R.id.imageViewIKanji);

        // The package name is a literal inside each listener, so changing a target means editing
        // the string here.
        mImageViewKanjiPro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packageKanjiPro = "app.fourlgroup.vn.ikanjipro";
                Utilities.getInstance().openGooglePlayApp(AboutActivity.this,packageKanjiPro);
            }
        });

        mImageViewJBenkiyo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packageJBenkiyo = "app.elmebex.vn.jpbenkiyo";
                Utilities.getInstance().openGooglePlayApp(AboutActivity.this,packageJBenkiyo);
            }
        });

        mImageViewIKanji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packageIKanji = "app.elmebex.vn.ikanji";
                Utilities.getInstance().openGooglePlayApp(AboutActivity.this, packageIKanji);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // overridePendingTransition is called on every resume, so the slide animation also plays
        // when the user comes back from another screen, not only on first launch.
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);

    }

}
