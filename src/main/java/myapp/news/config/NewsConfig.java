/*
 * Holds one fragment factory per config instance and hands it out through a getter.
 */
package myapp.news.config;

/** The app's settings. */
public class NewsConfig {

    private final FragmentFactory fragmentFactory = new FragmentFactory();

    public FragmentFactory getFragmentFactory() {
        return fragmentFactory;
    }
}
