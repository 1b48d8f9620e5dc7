/*
 * Base for screens. onCreate applies the theme, inflates the layout and sets the up arrow, then
 * runs the onInit and initViews hooks in that order, so subclasses override the hooks instead of
 * onCreate. It also gives subclasses helpers for toasts, for sharing a link through a chooser and
 * for switching night mode. The home item calls finish, and every memory trim is forwarded to the
 * trimCache hook.
 */
package myapp.news.screen;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.widget.Toast;

import myapp.news.config.NewsConfig;

import tintuc.bdt.online.R;

/** Sets the theme and layout, then calls onInit and initViews. */
public abstract class BaseActivity extends FragmentActivity {

    private final NewsConfig newsConfig = new NewsConfig();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so that the window and the
        // inflated views pick it up.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // getActionBar must not be null here, so the theme has to provide an action bar.
        getActionBar().setDisplayHomeAsUpEnabled(isHomeEnabled());
        onInit(savedInstanceState);
        initViews();
    }

    protected abstract int getLayoutResId();

    protected int getThemeResId() {
        return R.style.NewsAppTheme;
    }

    protected boolean isHomeEnabled() {
        return false;
    }

    protected void onInit(Bundle savedInstanceState) {
    }

    protected void initViews() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // trimCache does nothing here; a subclass reacts to any trim level by overriding it.
        trimCache();
    }

    public void trimCache() {
    }

    public NewsConfig getNewsConfig() {
        return newsConfig;
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void shareLink(String subject, String link) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, link);
        startActivity(Intent.createChooser(intent, subject));
    }

    /** Applies Configuration.UI_MODE_NIGHT_* bits. */
    protected void setDisplayMode(int nightMode) {
        Configuration config = new Configuration(getResources().getConfiguration());
        // Clears only the night bits and ORs in the new ones, keeping the UI type bits. For
        // example, TYPE_NORMAL|NIGHT_NO with NIGHT_YES becomes TYPE_NORMAL|NIGHT_YES.
        config.uiMode = (config.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | nightMode;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }
}
