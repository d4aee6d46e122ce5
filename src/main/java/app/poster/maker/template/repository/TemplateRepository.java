/*
 * Keeps one shared TemplateRepository, created on the first getInstance, holding a userType string
 * that callers set; the value lives only in memory.
 */
package app.poster.maker.template.repository;

import android.content.Context;

/**
 * Keeps the template screens' user type for the app's lifetime.
 */
public class TemplateRepository {
    public static TemplateRepository instance;
    public String userType;

    /**
     * Synchronized so two threads cannot create two instances.
     */
    public static synchronized TemplateRepository getInstance(Context context) {
        if (instance == null) {
            instance = new TemplateRepository();
        }
        return instance;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
