/*
 * Checks each of the twelve OhmLaw formulas against known values, with rounding on and off. They
 * are passed as method references through Formula, so one helper covers all of them.
 */
package lanvavio.fr.accudischarge;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class OhmLawTest {
    interface Formula {
        float of(float first, float second, boolean arrondi);
    }

    private static void check(Formula formula, float first, float second, float rounded, double exact) {
        // Delta 0 means the rounded result must equal the float literal exactly, so 10 / 3 =
        // 3.333… must come out as 3.33.
        assertEquals(rounded, formula.of(first, second, true), 0f);
        // The unrounded float is compared to a double, and 1e-5 absorbs float precision.
        assertEquals(exact, formula.of(first, second, false), 1e-5);
    }

    @Test
    public void twelveFormulasRoundToTwoDecimalsOnlyWhenAsked() {
        check(OhmLaw::getAmpereFromPowerAndTension, 10, 3, 3.33f, 10 / 3d);
        check(OhmLaw::getAmpereFromPowerAndResistance, 10, 3, 1.83f, Math.sqrt(10 / 3d));
        check(OhmLaw::getAmpereFromTensionAndResistance, 10, 3, 3.33f, 10 / 3d);
        check(OhmLaw::getResistanceFromPowerAndAmpere, 10, 3, 1.11f, 10 / 9d);
        check(OhmLaw::getResistanceFromTensionAndAmpere, 10, 3, 3.33f, 10 / 3d);
        check(OhmLaw::getResistanceFromTensionAndPower, 10, 3, 33.33f, 100 / 3d);
        check(OhmLaw::getTensionFromResistanceAndAmpere, 1.234f, 2, 2.47f, 2.468);
        check(OhmLaw::getTensionFromPowerAndAmpere, 10, 3, 3.33f, 10 / 3d);
        check(OhmLaw::getTensionFromPowerAndResistance, 10, 3, 5.48f, Math.sqrt(30));
        // The exact 2.2725 rounds to 2.27.
        check(OhmLaw::getPowerFromAmpereAndResistance, 1.5f, 1.01f, 2.27f, 2.2725);
        // The exact 3.702 rounds to 3.70, written as 3.7f.
        check(OhmLaw::getPowerFromTensionAndAmpere, 1.234f, 3, 3.7f, 3.702);
        check(OhmLaw::getPowerFromTensionAndResistance, 10, 3, 33.33f, 100 / 3d);
    }
}
