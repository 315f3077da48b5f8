/*
 * Runs a four-field calculator for resistance, voltage, current and power: the user fills exactly
 * two fields and the calculate button derives the other two. onClick dispatches every button
 * press; the calculate path first runs getTwoParams, which validates the fields and stores the two
 * values with numeric codes (1 ohm, 2 volt, 3 amp, 4 watt) in shared fields. calc then reads those
 * codes to pick OhmLaw formulas and writes all four results back. Error messages, help texts and
 * the about box are shown through myPopup, which builds a dismissable popup from a layout id.
 */
package lanvavio.fr.accudischarge;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Registers itself as the single click listener for all ten buttons, so onClick tells them apart
 * by comparing view references.
 */
public class MainActivity extends Activity implements View.OnClickListener{
    //---------------------------------------------------------------
    private ImageButton ibCalc, ibDel,
                ibQuizOhm, ibQuizVolt, ibQuizAmp, ibQuizWatt,
                ibDelOhm, ibDelVolt, ibDelAmp, ibDelWatt;
    /**
     * The same views hold user input and calc's output: calc overwrites all four, so the typed
     * values are replaced by their rounded forms.
     */
    private TextView tvOhm, tvVolt, tvAmp, tvPower;
    //---------------------------------------------------------------
    private float ohm = 0, volt = 0, amp = 0, pow = 0;
    //---------------------------------------------------------------
    private boolean bFirstParam;
    private int iFirstParam;
    private float fFirstParam;
    private int iSecondParam;
    private float fSecondParam;
    //---------------------------------------------------------------
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.activity_main);

        ibCalc = findViewById(R.id.imageButton);
        ibDel = findViewById(R.id.imageButton2);

        ibQuizOhm = findViewById(R.id.imgQuestion1);
        ibQuizVolt = findViewById(R.id.imgQuestion2);
        ibQuizAmp = findViewById(R.id.imgQuestion3);
        ibQuizWatt = findViewById(R.id.imgQuestion4);

        ibDelOhm = findViewById(R.id.delButton1);
        ibDelVolt = findViewById(R.id.delButton2);
        ibDelAmp = findViewById(R.id.delButton3);
        ibDelWatt = findViewById(R.id.delButton4);

        tvOhm = findViewById(R.id.editText);
        tvVolt = findViewById(R.id.editText2);
        tvAmp = findViewById(R.id.editText3);
        tvPower = findViewById(R.id.editText4);

        // Every button shares this activity as its listener; a button not registered here would do
        // nothing on click.
        ibCalc.setOnClickListener(this);
        ibDel.setOnClickListener(this);
        ibQuizOhm.setOnClickListener(this);
        ibQuizVolt.setOnClickListener(this);
        ibQuizAmp.setOnClickListener(this);
        ibQuizWatt.setOnClickListener(this);
        ibDelOhm.setOnClickListener(this);
        ibDelVolt.setOnClickListener(this);
        ibDelAmp.setOnClickListener(this);
        ibDelWatt.setOnClickListener(this);
        //---------------------------------------------------------------
    }
    //---------------------------------------------------------------
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }
    //---------------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        boolean result = false;
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item opens the about popup rather than a settings screen; setting
            // result to true marks the click as handled.
            myPopup(getCurrentFocus(), R.layout.popup_layout_about, R.id.txtPopupAboutVersion);
            result = true;
        } else {
            // Other items fall back to the framework's default handling.
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }
    //---------------------------------------------------------------
    @Override
    public void onClick(View v) {
        // Buttons are matched by reference against the fields set in onCreate, and each view
        // matches at most one branch.
        if(v == ibCalc)
        {
            // getTwoParams shows its own popup on bad input, so calc runs only when exactly two
            // positive values were found.
            if(getTwoParams())
                calc();
        }
        else if(v == ibQuizOhm)
            myPopup(v, R.layout.popup_layout_ohm, R.id.txtOhm);
        else if(v == ibQuizAmp)
            myPopup(v, R.layout.popup_layout_amp, R.id.txtAmp);
        else if(v == ibQuizVolt)
            myPopup(v, R.layout.popup_layout_volt, R.id.txtVolt);
        else if(v == ibQuizWatt)
            myPopup(v, R.layout.popup_layout_watt, R.id.txtWatt);
        else if(v == ibDel)
            delete();
        else if(v == ibDelOhm)
            tvOhm.setText("");
        else if(v == ibDelVolt)
            tvVolt.setText("");
        else if(v == ibDelAmp)
            tvAmp.setText("");
        else if(v == ibDelWatt)
            tvPower.setText("");
    }
    //---------------------------------------------------------------
    public boolean getTwoParams()
    {
        // Reads the four fields and records the first and second non-empty values with their
        // codes. A non-empty field that does not parse as a float, such as a lone ".", counts as
        // zero and is rejected with it. Returns true only when exactly two fields hold values.
        float tmpValue;
        // Reset on every call so a value from an earlier press is never taken as the first
        // parameter; the code and value slots are not cleared, but both are overwritten whenever
        // exactly two values are found.
        bFirstParam = false;
        int nbParams = 0;
        boolean result = false;

        //---------------------------------------------------------------
        //check if there is an ohm value
        if(!tvOhm.getText().toString().isEmpty())
        {
            try { tmpValue = Float.valueOf(tvOhm.getText().toString()); }
            catch (NumberFormatException e) { tmpValue = 0; }
            // Zero, negatives and NaN all fail this test, since NaN compares false; the first such
            // field ends the scan with the negative-params popup, without checking later fields.
            if(tmpValue > 0)
            {
                // Fields are scanned in the order ohm, volt, amp, watt, so the first stored code
                // is always lower than the second; with more than two values the second slot ends
                // up holding the last one.
                if(!bFirstParam)
                {
                    bFirstParam = true;
                    iFirstParam = 1;
                    fFirstParam = tmpValue;
                }
                else
                {
                    iSecondParam = 1;
                    fSecondParam = tmpValue;
                }
                // Counted even when both slots are already full, so a third valid value still
                // raises nbParams to 3.
                nbParams++;
            }
            else
            {
                result = false;
                // Returning here skips the count check below, so one press shows at most one
                // popup.
                myPopup(getCurrentFocus(), R.layout.popup_layout_negative_params, R.id.txtPopupNegativeParams);
                return result;
            }
        }
        //---------------------------------------------------------------
        //check if there is a volt value
        if(!tvVolt.getText().toString().isEmpty())
        {
            try { tmpValue = Float.valueOf(tvVolt.getText().toString()); }
            catch (NumberFormatException e) { tmpValue = 0; }
            if(tmpValue > 0)
            {
                if(!bFirstParam)
                {
                    bFirstParam = true;
                    iFirstParam = 2;
                    fFirstParam = tmpValue;
                }
                else
                {
                    iSecondParam = 2;
                    fSecondParam = tmpValue;
                }
                nbParams++;
            }
            else
            {
                result = false;
                myPopup(getCurrentFocus(), R.layout.popup_layout_negative_params, R.id.txtPopupNegativeParams);
                return result;
            }
        }
        //---------------------------------------------------------------
        //check if there is an amp value
        if(!tvAmp.getText().toString().isEmpty())
        {
            try { tmpValue = Float.valueOf(tvAmp.getText().toString()); }
            catch (NumberFormatException e) { tmpValue = 0; }
            if(tmpValue > 0)
            {
                if(!bFirstParam)
                {
                    bFirstParam = true;
                    iFirstParam = 3;
                    fFirstParam = tmpValue;
                }
                else
                {
                    iSecondParam = 3;
                    fSecondParam = tmpValue;
                }
                nbParams++;
            }
            else
            {
                result = false;
                myPopup(getCurrentFocus(), R.layout.popup_layout_negative_params, R.id.txtPopupNegativeParams);
                return result;
            }
        }
        //---------------------------------------------------------------
        //check if there is a watt value
        if(!tvPower.getText().toString().isEmpty())
        {
            try { tmpValue = Float.valueOf(tvPower.getText().toString()); }
            catch (NumberFormatException e) { tmpValue = 0; }
            if(tmpValue > 0)
            {
                if(!bFirstParam)
                {
                    bFirstParam = true;
                    iFirstParam = 4;
                    fFirstParam = tmpValue;
                }
                else
                {
                    iSecondParam = 4;
                    fSecondParam = tmpValue;
                }
                nbParams++;
            }
            else
            {
                result = false;
                myPopup(getCurrentFocus(), R.layout.popup_layout_negative_params, R.id.txtPopupNegativeParams);
                return result;
            }
        }
        //---------------------------------------------------------------
        if(nbParams > 2) {
            myPopup(getCurrentFocus(), R.layout.popup_layout_trop_params, R.id.txtPopupTropParams);
        }
        else if(nbParams < 2) {
            myPopup(getCurrentFocus(), R.layout.popup_layout_moins_params, R.id.txtPopupMoinsParams);
        }
        else
            result = true;

        return result;
    }
    //---------------------------------------------------------------
    private void calc()
    {
        // Each result starts at zero and is overwritten by whichever branch matches the code pair;
        // every pair of two different codes from 1 to 4 has a branch, in both orders.
        float fOhm= 0, fVolt= 0, fAmp= 0, fPow= 0;
        //---------------------------------------------------------------
        //Calc from volt and ohm
        if(iFirstParam == 1 && iSecondParam == 2)
        {
            fOhm = fFirstParam;
            fVolt = fSecondParam;
            // Example: 10 ohm and 5 V give 5/10 = 0.5 A and 5*5/10 = 2.5 W, each rounded to two
            // decimals because true is passed.
            fAmp = OhmLaw.getAmpereFromTensionAndResistance(fVolt,fOhm,true);
            fPow = OhmLaw.getPowerFromTensionAndResistance(fVolt,fOhm,true);
        }
        else if(iFirstParam == 2 && iSecondParam == 1)
        {
            fVolt = fFirstParam;
            fOhm = fSecondParam;
            fAmp = OhmLaw.getAmpereFromTensionAndResistance(fVolt,fOhm,true);
            fPow = OhmLaw.getPowerFromTensionAndResistance(fVolt,fOhm,true);
        }
        //Calc from ohm and amp
        if(iFirstParam == 1 && iSecondParam == 3)
        {
            fOhm = fFirstParam;
            fAmp = fSecondParam;
            fVolt = OhmLaw.getTensionFromResistanceAndAmpere(fOhm,fAmp,true);
            fPow = OhmLaw.getPowerFromAmpereAndResistance(fAmp,fOhm,true);
        }
        else if(iFirstParam == 3 && iSecondParam == 1)
        {
            fAmp = fFirstParam;
            fOhm = fSecondParam;
            fVolt = OhmLaw.getTensionFromResistanceAndAmpere(fOhm,fAmp,true);
            fPow = OhmLaw.getPowerFromAmpereAndResistance(fAmp,fOhm,true);
        }
        //Calc from ohm and watt
        if(iFirstParam == 1 && iSecondParam == 4)
        {
            fOhm = fFirstParam;
            fPow = fSecondParam;
            // The arguments go in as ohm then power; the method multiplies them, so this order
            // does not change the result.
            fVolt = OhmLaw.getTensionFromPowerAndResistance(fOhm,fPow,true);
            fAmp = OhmLaw.getAmpereFromPowerAndResistance(fPow,fOhm,true);
        }
        else if(iFirstParam == 4 && iSecondParam == 1)
        {
            fOhm = fSecondParam;
            fPow = fFirstParam;
            fVolt = OhmLaw.getTensionFromPowerAndResistance(fOhm,fPow,true);
            fAmp = OhmLaw.getAmpereFromPowerAndResistance(fPow,fOhm,true);
        }
        //---------------------------------------------------------------
        //Calc from volt and amp
        if(iFirstParam == 2 && iSecondParam == 3)
        {
            fVolt = fFirstParam;
            fAmp = fSecondParam;
            // Example: 12 V at 2 A give 12/2 = 6 ohm and 12*2 = 24 W.
            fOhm = OhmLaw.getResistanceFromTensionAndAmpere(fVolt,fAmp,true);
            fPow = OhmLaw.getPowerFromTensionAndAmpere(fVolt,fAmp,true);
        }
        else if(iFirstParam == 3 && iSecondParam == 2)
        {
            fVolt = fSecondParam;
            fAmp = fFirstParam;
            fOhm = OhmLaw.getResistanceFromTensionAndAmpere(fVolt,fAmp,true);
            fPow = OhmLaw.getPowerFromTensionAndAmpere(fVolt,fAmp,true);
        }
        //Calc from volt and watt
        if(iFirstParam == 2 && iSecondParam == 4)
        {
            fVolt = fFirstParam;
            fPow = fSecondParam;
            fOhm = OhmLaw.getResistanceFromTensionAndPower(fVolt,fPow,true);
            fAmp = OhmLaw.getAmpereFromPowerAndTension(fPow,fVolt,true);
        }
        else if(iFirstParam == 4 && iSecondParam == 2)
        {
            fVolt = fSecondParam;
            fPow = fFirstParam;
            fOhm = OhmLaw.getResistanceFromTensionAndPower(fVolt,fPow,true);
            fAmp = OhmLaw.getAmpereFromPowerAndTension(fPow,fVolt,true);
        }
        //---------------------------------------------------------------
        //Calc from amp and watt
        if(iFirstParam == 3 && iSecondParam == 4)
        {
            fAmp = fFirstParam;
            fPow = fSecondParam;
            // Example: 2 A and 8 W give 8/(2*2) = 2 ohm and 8/2 = 4 V.
            fOhm = OhmLaw.getResistanceFromPowerAndAmpere(fPow,fAmp,true);
            fVolt = OhmLaw.getTensionFromPowerAndAmpere(fPow,fAmp,true);
        }
        else if(iFirstParam == 4 && iSecondParam == 3)
        {
            fAmp = fSecondParam;
            fPow = fFirstParam;
            fOhm = OhmLaw.getResistanceFromPowerAndAmpere(fPow,fAmp,true);
            fVolt = OhmLaw.getTensionFromPowerAndAmpere(fPow,fAmp,true);
        }
        //---------------------------------------------------------------
        tvOhm.setText(String.valueOf(fOhm));
        tvVolt.setText(String.valueOf(fVolt));
        tvAmp.setText(String.valueOf(fAmp));
        tvPower.setText(String.valueOf(fPow));
    }
    //---------------------------------------------------------------
    private void delete()
    {
        // Clears only the visible fields; the stored codes and values stay, and getTwoParams
        // rebuilds them before calc next runs.
        tvOhm.setText("");
        tvVolt.setText("");
        tvAmp.setText("");
        tvPower.setText("");
    }
    //---------------------------------------------------------------
    private void myPopup(final View v, int idLayout, int idText)
    {
        // inflate the layout of the popup window
        LayoutInflater inflater = getLayoutInflater();
        // The layout's root must be a LinearLayout, since both the cast and the addView below rely
        // on it; inflating with no parent leaves the root's own layout_ attributes unapplied.
        LinearLayout layout = (LinearLayout)inflater.inflate(idLayout, null);
        layout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.abc_grow_fade_in_from_bottom));

        // idText must name a TextView inside this layout; its text colour is set to black whatever
        // the layout declares.
        TextView myText = layout.findViewById(idText);
        myText.setTextColor(Color.BLACK);
        // create the popup window
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        final PopupWindow pw = new PopupWindow(layout, width, height);

        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.setOutsideTouchable(false);
        // Focusable lets the popup take key input while shown, and outside touches are not passed
        // through.
        pw.setFocusable(true);

        // The close button is built in code and appended as the last child of the layout; its
        // listener dismisses this popup through the captured pw.
        ImageButton bt = new ImageButton(this);
        bt.setBackgroundColor(Color.TRANSPARENT);
        bt.setImageResource(R.mipmap.ic_back);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        layout.addView(bt);

        // The view v supplies the window to attach to; Gravity.CENTER_VERTICAL with zero offsets
        // centres the popup vertically in that window.
        pw.showAtLocation(v, Gravity.CENTER_VERTICAL, 0, 0);
    }
}
