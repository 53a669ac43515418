/*
 * Checks FixedPoint's text form, its cutting toward zero and its angle functions against worked
 * values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FixedPointTest {

	private static FixedPoint number(int value) {
		return new FixedPoint(value);
	}

	@Test
	public void atan2GivesTheAngleOfThePointInEachQuadrantAndOnTheAxes() {
		assertEquals("0.785398", FixedPoint.atan2(number(1), number(1)).toString());
		assertEquals("2.356194", FixedPoint.atan2(number(1), number(-1)).toString());
		assertEquals("-2.356194", FixedPoint.atan2(number(-1), number(-1)).toString());
		// Here |y| > |x|, so the result is -pi/2 minus atan(1/-3): -1.570796 + 0.321751 =
		// -1.249046.
		assertEquals("-1.249046", FixedPoint.atan2(number(-3), number(1)).toString());
		assertEquals("1.570796", FixedPoint.atan2(number(2), number(0)).toString());
		// y is zero, not negative, so the angle is +pi and not -pi.
		assertEquals("3.141593", FixedPoint.atan2(number(0), number(-2)).toString());
	}

	@Test
	public void decimalsKeepTheirValueAndIntegersCutTowardZero() {
		assertEquals("0.95", new FixedPoint(95L, -2L).toString());
		// -0.5 has the integer part 0, so toString adds the minus sign separately.
		assertEquals("-0.5", new FixedPoint(-5L, -1L).toString());
		assertEquals("1200", new FixedPoint(12L, 2L).toString());
		assertEquals("-1", FixedPoint.toInteger(new FixedPoint(-15L, -1L)).toString());
		// cos 179 degrees is about -0.99985; times 1000 that is -999.85, which toInt cuts toward
		// zero to -999.
		assertEquals(-999, FixedPoint.cos(FixedPoint.toRadians(number(179))).times(1000L).toInt());
		assertEquals("2.5", number(5).divide(number(2)).toString());
	}
}
