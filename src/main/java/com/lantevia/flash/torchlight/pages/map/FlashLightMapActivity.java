/*
 * Wires the map page to a MapContract presenter built from the plugin controller, the device
 * orientation and a location source. The activity passes button presses and permission results to
 * the presenter, and the presenter calls the show methods to change the text, the pointer and the
 * torch button. onCreate sets the layout before building the presenter, because the show methods
 * write to bound views.
 */
package com.lantevia.flash.torchlight.pages.map;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.common.ui.BaseActivity;
import com.android.common.util.LocationLiveData;
import com.android.common.util.OrientationLiveData;
import com.lantevia.flash.torchlight.R;
import com.lantevia.flash.torchlight.contract.map.MapContract;
import com.lantevia.flash.torchlight.contract.map.MapPresenterFactory;
import com.lantevia.flash.torchlight.pages.compass.CompassCalibrationDialog;
import com.lantevia.flash.torchlight.plugin.PluginManager;

/**
 * The map page opened from the compass. No map renderer is part of this build, so the user's
 * location is shown as coordinates, beside a pointer turned by the azimuth and the torch button.
 */
public class FlashLightMapActivity extends BaseActivity implements MapContract.MapView {
    /**
     * This request code is matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION = 1;

    @BindView(R.id.locationTv)
    TextView locationTv;
    @BindView(R.id.pointerIv)
    ImageView pointerIv;
    @BindView(R.id.torchBtn)
    ImageView torchBtn;

    private MapContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        presenter = MapPresenterFactory.create(PluginManager.getController(this),
                OrientationLiveData.getInstance(this), new LocationLiveData(this));
        presenter.attachView(this);
        // The first locate runs right after attach, so the page asks for the location as soon as
        // it opens.
        locate();
    }

    @OnClick({R.id.backIv, R.id.torchBtn, R.id.locateBtn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.backIv:
                finish();
                break;
            case R.id.torchBtn:
                presenter.toggleTorch();
                break;
            case R.id.locateBtn:
                locate();
                break;
        }
    }

    private void locate() {
        // centerOnUser runs before the permission check, so it is called even when no location can
        // be read yet.
        presenter.centerOnUser();
        // The presenter reads the location only with the permission held.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            presenter.updateLocation(true);
        } else {
            // Without the permission, the location is read only later, in
            // onRequestPermissionsResult if the user grants it; after a refusal nothing further
            // happens here.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, such as from an interrupted request, counts as a refusal. Only the
        // first entry is checked because only one permission was asked for.
        if (requestCode == REQUEST_LOCATION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            presenter.updateLocation(true);
        }
    }

    @Override
    public void showUserLocation() {
        // Without a map there is nothing to centre; showLocation writes the coordinates.
    }

    @Override
    public void showCalibration() {
        new CompassCalibrationDialog().showCalibrationDialog(this);
    }

    @Override
    public void showNoLocation() {
        locationTv.setText(R.string.map_no_location);
    }

    @Override
    public void showLocationDisabled() {
        locationTv.setText(R.string.map_location_disabled);
    }

    @Override
    public void showLocation(Location location) {
        locationTv.setText(getString(R.string.map_location, location.getLatitude(), location.getLongitude()));
    }

    @Override
    public void showTorchState(boolean on) {
        // The activated state lets the button's drawable show whether the torch is on.
        torchBtn.setActivated(on);
    }

    @Override
    public void showAzimuth(double azimuth) {
        // The azimuth is used as a clockwise rotation in degrees about the view's pivot.
        pointerIv.setRotation((float) azimuth);
    }
}
