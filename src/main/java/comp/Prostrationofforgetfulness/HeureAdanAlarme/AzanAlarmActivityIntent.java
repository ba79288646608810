/*
 * Fills the prayer_name text view from the intent extra; the literal "friday" is replaced by the
 * localized Friday Dhuhr string, and any other value is shown as given.
 */
package comp.Prostrationofforgetfulness.HeureAdanAlarme;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import comp.Prostrationofforgetfulness.R;

/**
 * The adhan screen: shows the prayer it is given in "prayer_name".
 */
public class AzanAlarmActivityIntent extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_azan);
        String name = getIntent().getStringExtra("prayer_name");
        TextView prayer = findViewById(R.id.prayer_name);
        prayer.setText("friday".equals(name) ? getString(R.string.dhuhr_friday) : name);
    }
}
