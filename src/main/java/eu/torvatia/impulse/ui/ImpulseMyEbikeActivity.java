/*
 * Edits the rider's e-bike settings: a class and a type picked from two-entry spinners, load
 * capacity, body weight and average speed typed as numbers in display units, and a checkbox that,
 * when ticked, greys out the speed field. onCreate wires up the views and adapters and sets the
 * captions with their unit names. onResume fills the views from ImpulsePreferences, and onPause
 * writes them back, so the stored values are reloaded each time the screen returns to the
 * foreground and saved each time it leaves. Numbers pass through UnitFormatter in both directions,
 * and saving clamps them to fixed ranges.
 */
package eu.torvatia.impulse.ui;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import eu.torvatia.impulse.R;
import eu.torvatia.impulse.data.preferences.ImpulsePreferences;

import java.math.RoundingMode;

import org.mibevel.lib.ui.LibNavActivity;
import org.mibevel.lib.utils.UnitFormatter;

public class ImpulseMyEbikeActivity extends LibNavActivity implements CompoundButton.OnCheckedChangeListener {

    private Spinner classSpinner;
    private Spinner bikeTypeSpinner;
    private CheckBox useBikeValueCheckBox;
    private EditText loadCapacityEditText;
    private EditText bodyWeightEditText;
    private EditText averageSpeedEditText;

    private UnitFormatter unitUtils;
    private ImpulsePreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ebike);
        setToolbarTitle(R.string.MyEbikeLabel);

        unitUtils = UnitFormatter.getInstance(this);
        preferences = ImpulsePreferences.getInstance(getApplicationContext());

        classSpinner = (Spinner) findViewById(R.id.classSpinner);
        bikeTypeSpinner = (Spinner) findViewById(R.id.bikeTypeSpinner);
        useBikeValueCheckBox = (CheckBox) findViewById(R.id.speedUseBikeValueCheckbox);
        loadCapacityEditText = (EditText) findViewById(R.id.vehicleLoadCapacityEditText);
        bodyWeightEditText = (EditText) findViewById(R.id.bodyWeightEditText);
        averageSpeedEditText = (EditText) findViewById(R.id.averageSpeedEditText);

        // The order of the adapter entries fixes the spinner positions that loadPreferences and
        // savePreferences map to the stored codes 301/302 and 401/402, so reordering the labels
        // here changes what is saved.
        classSpinner.setAdapter(createSpinnerAdapter(R.string.MyEbikeClass0, R.string.MyEbikeClass1));
        bikeTypeSpinner.setAdapter(createSpinnerAdapter(R.string.MyEbikeType0, R.string.MyEbikeType1));

        useBikeValueCheckBox.setOnCheckedChangeListener(this);

        // Sets the speed field's state from the checkbox's layout default; the stored choice
        // arrives later in loadPreferences, whose setChecked reaches onCheckedChanged only if the
        // state actually changes.
        setSpeedInputEnabled(!useBikeValueCheckBox.isChecked());

        String vehicleLoadCapacityLabel = String.format(
                getString(R.string.MyEbikeVehicleLoadCapacity), unitUtils.getWeightUnit());
        ((TextView) findViewById(R.id.vehicleLoadTextView)).setText(vehicleLoadCapacityLabel);

        String bodyWeightLabel = String.format(getString(R.string.MyEbikeBodyWeight), unitUtils.getWeightUnit());
        ((TextView) findViewById(R.id.bodyWeightTextView)).setText(bodyWeightLabel);

        String speedLael = String.format(getString(R.string.MyEbikeSpeed), unitUtils.getSpeedUnit());
        ((TextView) findViewById(R.id.averageSpeedTextView)).setText(speedLael);

    }

    @Override
    protected void onResume() {

        super.onResume();

        // Load values
        loadPreferences();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Store values
        savePreferences();
    }

    /**
     * Read app preferences and populate view.
     */
    private void loadPreferences() {

        // Bike class
        if (preferences.getBikeClass() == 302) {
            // Stored code 302 selects the second entry; any other value, including an unset one,
            // falls back to the first.
            classSpinner.setSelection(1);
        } else {
            classSpinner.setSelection(0);
        }

        // Bike type
        if (preferences.getBikeType() == 402) {
            bikeTypeSpinner.setSelection(1);
        } else {
            bikeTypeSpinner.setSelection(0);
        }

        // Vehicle load capacity
        String loadCapacity = "";
        // Values not above -1 count as unset and leave the field empty; otherwise the stored
        // amount is converted to display units and formatted with 0 as the digit argument and
        // half-even rounding.
        if (preferences.getLoadCapacity() > -1f) {
            double d = unitUtils.toDisplayWeight(preferences.getLoadCapacity());
            loadCapacity = unitUtils.formatNumber(d, 0, RoundingMode.HALF_EVEN);
        }
        loadCapacityEditText.setText(loadCapacity);

        // Body weight
        String bodyWeight = "";
        if (preferences.getBodyWeight() > -1) {
            double d = unitUtils.toDisplayWeight(preferences.getBodyWeight());
            bodyWeight = unitUtils.formatNumber(d, 0, RoundingMode.HALF_EVEN);
        }
        bodyWeightEditText.setText(bodyWeight);

        // Speed
        String speed = "";
        if (preferences.getAverageSpeed() > -1f) {
            double d = unitUtils.toDisplaySpeed(preferences.getAverageSpeed());
            speed = unitUtils.formatNumber(d, 0, RoundingMode.HALF_EVEN);
        }
        averageSpeedEditText.setText(speed);

        // Use bike value
        useBikeValueCheckBox.setChecked(preferences.isUseBikeSpeed());

    }

    /**
     * Read UI values and save preferences.
     */
    private void savePreferences() {

        // Class
        if (classSpinner.getSelectedItemPosition() == 0) {
            // Positions other than 0 and 1, such as -1 when nothing is selected, leave the stored
            // class unchanged; the type below follows the same rule.
            preferences.setBikeClass(301);
        }
        if (classSpinner.getSelectedItemPosition() == 1) {
            preferences.setBikeClass(302);
        }

        // Type
        if (bikeTypeSpinner.getSelectedItemPosition() == 0) {
            preferences.setBikeType(401);
        }
        if (bikeTypeSpinner.getSelectedItemPosition() == 1) {
            preferences.setBikeType(402);
        }

        // Vehicle load capacity
        float loadCapacity = (float) unitUtils.fromDisplayWeight(readFloatValue(
                loadCapacityEditText
        ));
        // Amounts outside the range are clamped rather than rejected, after conversion from
        // display units: below 0 stores 0, and above 80 stores 80.
        if (loadCapacity < 0) {
            preferences.setLoadCapacity(0f);
        } else if (loadCapacity > 80) {
            preferences.setLoadCapacity(80f);
        } else {
            preferences.setLoadCapacity(loadCapacity);
        }

        // Body weight
        float bodyWeight = (float) unitUtils.fromDisplayWeight(readFloatValue(
                bodyWeightEditText
        ));
        // Body weight is held within 30 to 150, so a converted 20 is saved as 30 and a converted
        // 200 as 150.
        if (bodyWeight < 30) {
            preferences.setBodyWeight(30f);
        } else if (bodyWeight > 150) {
            preferences.setBodyWeight(150f);
        } else {
            preferences.setBodyWeight(bodyWeight);
        }

        // Speed
        float speed = (float) unitUtils.fromDisplaySpeed(readFloatValue(
                averageSpeedEditText
        ));
        // Speed is held within 5 to 40; an empty or unparseable field enters the conversion as -1
        // from readFloatValue before reaching this clamp.
        if (speed < 5) {
            preferences.setAverageSpeed(5f);
        } else if (speed > 40) {
            preferences.setAverageSpeed(40f);
        } else {
            preferences.setAverageSpeed(speed);
        }

        // Use bike speed
        preferences.setUseBikeSpeed(useBikeValueCheckBox.isChecked());
    }

    /**
     * Set the enabled-state of the average speed input field and all related UI elements.
     * @param enabled true, if the UI elements will be enabled
     */
    private void setSpeedInputEnabled(boolean enabled) {

        // Both views are looked up by id on every call, and the label is recoloured along with the
        // field, so the disabled look also covers the caption.
        int color = ContextCompat.getColor(this, (enabled) ? R.color.primary_text_color : R.color.disabled_text_color);
        findViewById(R.id.averageSpeedEditText).setEnabled(enabled);
        ((EditText)findViewById(R.id.averageSpeedEditText)).setTextColor(color);
        ((TextView)findViewById(R.id.averageSpeedTextView)).setTextColor(color);

    }

    /**
     * Returns -1 for any text that Float.parseFloat rejects, including an empty field, so the
     * callers' range clamps decide what is stored.
     */
    private float readFloatValue(EditText editText) {
        float value;
        try {
            value = Float.parseFloat(editText.getText().toString());
        } catch (Exception ex) {
            value = -1f;
        }
        return value;
    }

    private ArrayAdapter<String> createSpinnerAdapter(int... labels) {

        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item
        );
        for (int labelId : labels) {
            adapter.add(getString(labelId));
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        return adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {

        if (compoundButton == useBikeValueCheckBox) {
            // A ticked box disables manual speed entry, and unticking it enables entry again; the
            // identity check keeps any other button from toggling the speed field.
            setSpeedInputEnabled(!checked);
        }
    }
}
