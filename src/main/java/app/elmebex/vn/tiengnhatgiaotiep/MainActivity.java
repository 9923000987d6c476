/*
 * Fills the layout's category list and turns menu taps into screen launches. The base Activity
 * asks for the layout through getContentView and for action bar details through the two hooks
 * below. onCreate then finds the list and, if it is present, binds the string array to it.
 * onOptionsItemSelected maps each menu id to an intent or to the share call.
 */
package app.elmebex.vn.tiengnhatgiaotiep;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.blunderer.materialdesignlibrary.activities.Activity;
import com.blunderer.materialdesignlibrary.handlers.ActionBarHandler;

/**
 * Launcher: lists the categories of R.array.list_type and opens DetailActivity for the tapped one.
 * Its menu opens search, bookmarks, about and share.
 */
public class MainActivity extends Activity {

    @Override
    protected int getContentView() {
        // The base class applies this layout itself, which is why onCreate never calls
        // setContentView before findViewById.
        return R.layout.activity_main;
    }

    @Override
    protected boolean enableActionBarShadow() {
        return true;
    }

    @Override
    protected ActionBarHandler getActionBarHandler() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // SearchPhraseActivity inherits this onCreate with a layout that has no category list.
        ListView listViewCategory = (ListView) findViewById(R.id.listViewCategory);
        // Returning early also skips the click listener, so a layout without the list gets no
        // category behavior.
        if (listViewCategory == null) {
            return;
        }
        listViewCategory.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.list_type)));
        listViewCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Category ids are 1-based.
                Intent intent = new Intent(MainActivity.this, DetailActivity.class);
                // Example: position 0 sends categoryId 1, and position 8 sends 9.
                intent.putExtra("categoryId", position + 1);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            startActivity(new Intent(this, SearchPhraseActivity.class));
        } else if (id == R.id.action_bookmark) {
            startActivity(new Intent(this, BookMarkActivity.class));
        } else if (id == R.id.action_about) {
            startActivity(new Intent(this, AboutActivity.class));
        } else if (id == R.id.action_share) {
            Utilities.getInstance().shareApp(this);
        } else {
            // Ids not handled here go to the base class, and its result is returned; the handled
            // ids return true to consume the event.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
