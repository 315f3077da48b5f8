/*
 * Offers static Ohm's-law formulas, each computing one of current, resistance, voltage or power
 * from two of the others, plus a helper that hides the soft keyboard. Each formula works in float
 * and, when arrondi is true, rounds to two decimals by scaling by 100 in double, rounding to the
 * nearest whole number and scaling back. Division by zero follows float rules and yields Infinity
 * or NaN rather than throwing.
 */
package lanvavio.fr.accudischarge;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

/**
 * Holds no state; MainActivity calls the formulas with arrondi set to true.
 */
public class OhmLaw {
    public static float getAmpereFromPowerAndTension(float power, float tension, boolean arrondi)
    {
        float ampere;
        ampere = power/tension;
        // Example: 1/3 = 0.3333 becomes 33.33, rounds to 33 and returns 0.33; Math.round turns NaN
        // into 0, so with rounding 0/0 returns 0 instead of NaN.
        if(arrondi)
            ampere = (float) (Math.round(ampere * 100d) / 100d);

        return ampere;
    }
    public static float getAmpereFromPowerAndResistance(float power, float resistance, boolean arrondi)
    {
        float ampere;
        // Square root of P/R, so a negative quotient gives NaN.
        ampere = (float)Math.sqrt(power / resistance);
        if(arrondi)
            ampere = (float) (Math.round(ampere * 100d) / 100d);

        return ampere;
    }
    public static float getAmpereFromTensionAndResistance(float tension, float resistance, boolean arrondi)
    {
        float ampere;
        ampere = tension/resistance;
        if(arrondi)
            ampere = (float) (Math.round(ampere * 100d) / 100d);

        return ampere;
    }
    public static float getResistanceFromPowerAndAmpere(float power, float ampere, boolean arrondi)
    {
        float resistance;
        // Example: 8 W at 2 A gives 8/4 = 2 ohm.
        resistance = power/(ampere*ampere);
        if(arrondi)
            resistance = (float) (Math.round(resistance * 100d) / 100d);

        return resistance;
    }
    public static float getResistanceFromTensionAndAmpere(float tension, float ampere, boolean arrondi)
    {
        float resistance;
        resistance = tension/ampere;
        if(arrondi)
            resistance = (float) (Math.round(resistance * 100d) / 100d);

        return resistance;
    }
    public static float getResistanceFromTensionAndPower(float tension, float power, boolean arrondi)
    {
        float resistance;
        // Example: 12 V and 24 W give 144/24 = 6 ohm.
        resistance = (tension*tension)/power;
        if(arrondi)
            resistance = (float) (Math.round(resistance * 100d) / 100d);

        return resistance;
    }
    public static float getTensionFromResistanceAndAmpere(float resistance, float ampere, boolean arrondi)
    {
        float tension;
        tension = resistance*ampere;
        if(arrondi)
            tension = (float) (Math.round(tension * 100d) / 100d);

        return tension;
    }
    public static float getTensionFromPowerAndAmpere(float power, float ampere, boolean arrondi)
    {
        float tension;
        tension = power/ampere;
        if(arrondi)
            tension = (float) (Math.round(tension * 100d) / 100d);

        return tension;
    }
    public static float getTensionFromPowerAndResistance(float power, float resistance, boolean arrondi)
    {
        float tension;
        // Example: 4 W across 4 ohm gives sqrt(16) = 4 V.
        tension = (float)Math.sqrt(power * resistance);
        if(arrondi)
            tension = (float) (Math.round(tension* 100d) / 100d);

        return tension;
    }
    public static float getPowerFromAmpereAndResistance(float ampere, float resistance, boolean arrondi)
    {
        float power;
        // Example: 0.5 A through 10 ohm gives 0.25*10 = 2.5 W.
        power = (ampere * ampere) * resistance;
        if(arrondi)
            power = (float) (Math.round(power * 100d) / 100d);

        return power;
    }
    public static float getPowerFromTensionAndAmpere(float tension, float ampere, boolean arrondi)
    {
        float power;
        power = tension * ampere;
        if(arrondi)
            power = (float) (Math.round(power * 100d) / 100d);

        return power;
    }
    public static float getPowerFromTensionAndResistance(float tension, float resistance, boolean arrondi)
    {
        float power;
        power = (tension * tension) / resistance;
        if(arrondi)
            power = (float) (Math.round(power * 100d) / 100d);

        return power;
    }

    /**
     * The activity needs a focused view when this is called, because the window token is read from
     * getCurrentFocus.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }
}
