/*
 * Backs an about screen. The constructor reads the running package's icon, label and version name
 * once from the package manager into LiveData. It also reads a feedback address and a privacy
 * policy link from the application's manifest meta-data. The action methods use those two stored
 * strings to open mail or a viewer, or hand off to a rating helper. The LiveData values are set
 * with setValue, so the view model must be created on the main thread.
 */
package com.lantevia.flash.torchlight.contract.about;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;

import com.android.common.rate.RateUtils;

import java.util.List;

public class AboutViewModel extends AndroidViewModel {
    private final MutableLiveData<Drawable> iconLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> labelLiveData = new MutableLiveData<>();
    private final MutableLiveData<String> versionLiveData = new MutableLiveData<>();

    private final String feedbackEmail;
    private final String privacyPolicyUrl;

    public AboutViewModel(Application application) {
        super(application);
        PackageManager packageManager = application.getPackageManager();
        ApplicationInfo ai;
        try {
            // GET_META_DATA is what makes ai.metaData get filled in. The lookup is for this app's
            // own package name, so the not-found case is only rethrown unchecked.
            ai = packageManager.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        // The manifest must declare meta-data for this bundle to be non-null; a key that is absent
        // just leaves its field null.
        Bundle bundle = ai.metaData;
        feedbackEmail = bundle.getString("about.EMAIL_FEEDBACK");
        privacyPolicyUrl = bundle.getString("about.URL_PRIVACY_POLICY");

        iconLiveData.setValue(packageManager.getApplicationIcon(ai));
        labelLiveData.setValue(packageManager.getApplicationLabel(ai).toString());
        try {
            // Flags of 0 are enough here because only versionName is read from the result.
            PackageInfo packageInfo = packageManager.getPackageInfo(application.getPackageName(), 0);
            versionLiveData.setValue(packageInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    public LiveData<Drawable> getIcon() {
        return iconLiveData;
    }

    public LiveData<String> getLabel() {
        return labelLiveData;
    }

    public LiveData<String> getVersion() {
        return versionLiveData;
    }

    public void rateApp() {
        RateUtils.rateInMarket(getApplication());
    }

    public void sendFeedback() {
        RateUtils.sendMail(getApplication(), feedbackEmail, null, null);
    }

    public void openPrivacyPolicy() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(privacyPolicyUrl));
        // The activity is started only when some installed app can handle the view intent, so with
        // no handler nothing happens instead of ActivityNotFoundException being thrown.
        List<ResolveInfo> activities = getApplication().getPackageManager().queryIntentActivities(intent, 0);
        if (!activities.isEmpty()) {
            // NEW_TASK is needed because the start comes from the Application context rather than
            // from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplication().startActivity(intent);
        }
    }
}
