/*
 * Lazily creates a shared AppSettings on the first getInstance call and returns that same object
 * afterwards.
 */
package app.files;

public class AppSettings {
    public static AppSettings instance;
    public e.f.d.v.g store;

    public static AppSettings getInstance() {
        if (instance == null) {
            AppSettings appSettings = new AppSettings();
            instance = appSettings;
        }
        return instance;
    }
}
