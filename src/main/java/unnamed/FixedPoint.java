package unnamed;

/**
 * An immutable number with six decimal places, held in a long, for the ball physics and the angle
 * table. Angles are in radians.
 */
public final class FixedPoint {

	/**
	 * value holds the number times SCALE: 2.5 is 2500000.
	 */
	private static final long SCALE = 1000000L;
	// angles are worked three places finer, then rounded back to SCALE
	private static final long FINE = 1000L;
	/**
	 * pi times SCALE * FINE, the unit of the finer angle work.
	 */
	private static final long PI_FINE = 3141592654L;

	public static final FixedPoint ZERO = new FixedPoint(0L);
	public static final FixedPoint ONE = new FixedPoint(1L);
	public static final FixedPoint TWO = new FixedPoint(2L);
	public static final FixedPoint THREE = new FixedPoint(3L);
	public static final FixedPoint FOUR = new FixedPoint(4L);
	public static final FixedPoint FIVE = new FixedPoint(5L);
	/** What a settling ball's radius grows by in one step. */
	public static final FixedPoint STEP = new FixedPoint(5L, -1L);

	private long value;

	public FixedPoint(long integer) {
		value = integer * SCALE;
	}

	public FixedPoint(int integer) {
		this((long) integer);
	}

	/** mantissa times ten to the power exponent: (95L, -2L) is 0.95 */
	public FixedPoint(long mantissa, long exponent) {
		long scaled = mantissa * SCALE;
		for (long e = exponent; e > 0; e--) {
			scaled *= 10;
		}
		for (long e = exponent; e < 0; e++) {
			scaled /= 10;
		}
		value = scaled;
	}

	public FixedPoint(FixedPoint other) {
		value = other.value;
	}

	/**
	 * The value is already in SCALE units. The public constructors would scale it a second time.
	 */
	private static FixedPoint raw(long value) {
		FixedPoint result = new FixedPoint(0L);
		result.value = value;
		return result;
	}

	public FixedPoint add(FixedPoint other) {
		return raw(value + other.value);
	}

	public FixedPoint minus(FixedPoint other) {
		return raw(value - other.value);
	}

	public FixedPoint multiply(FixedPoint other) {
		// The product carries SCALE twice, so one SCALE is divided out: 1.5 * 2 is 1500000 *
		// 2000000 / 1000000 = 3000000. A product past the long's range, such as 4000 * 4000,
		// overflows first.
		return raw(value * other.value / SCALE);
	}

	public FixedPoint divide(FixedPoint other) {
		// SCALE is put back before dividing: 5 / 2 is 5000000 * 1000000 / 2000000 = 2500000.
		// Dividing by ZERO throws ArithmeticException.
		return raw(value * SCALE / other.value);
	}

	public FixedPoint times(long factor) {
		return raw(value * factor);
	}

	public FixedPoint divideBy(long divisor) {
		return raw(value / divisor);
	}

	public boolean lessThan(FixedPoint other) {
		return value < other.value;
	}

	public boolean greaterThan(FixedPoint other) {
		return value > other.value;
	}

	public boolean isEqual(FixedPoint other) {
		return value == other.value;
	}

	/** The integer part, cut toward zero. */
	public long toInt() {
		// Long division cuts toward zero, so -1.5 gives -1.
		return value / SCALE;
	}

	/** An integral value gives the integer's text, so that it can be parsed back. */
	public String toString() {
		long fraction = Math.abs(value % SCALE);
		// A value between -1 and 0 has the integer part 0, so the sign is added by hand. Without
		// it, -0.5 would read 0.5.
		String text = (value < 0 && value > -SCALE ? "-" : "") + toInt();
		if (fraction == 0) {
			return text;
		}
		// Adding SCALE pads the fraction to six digits. For 0.05 this gives 1050000, whose digits
		// after the leading 1, with the trailing zeros dropped, are 05.
		String digits = "" + (SCALE + fraction);
		int end = digits.length();
		while (digits.charAt(end - 1) == '0') {
			end--;
		}
		return text + "." + digits.substring(1, end);
	}

	public static FixedPoint abs(FixedPoint number) {
		return number.value < 0 ? raw(-number.value) : number;
	}

	public static FixedPoint toInteger(FixedPoint number) {
		return new FixedPoint(number.toInt());
	}

	public static FixedPoint toRadians(FixedPoint degrees) {
		// degrees.value * PI_FINE / (180 * SCALE) leaves the radians in the finer units. Past
		// about 2900 degrees the product overflows.
		return raw(roundFine(degrees.value * PI_FINE / (180L * SCALE)));
	}

	public static FixedPoint sin(FixedPoint angle) {
		return raw(roundFine(sinFine(angle.value * FINE)));
	}

	public static FixedPoint cos(FixedPoint angle) {
		// cos x is sin(x + pi/2).
		return raw(roundFine(sinFine(angle.value * FINE + PI_FINE / 2)));
	}

	/** The angle of the point (x, y), from -pi to pi. */
	public static FixedPoint atan2(FixedPoint y, FixedPoint x) {
		long halfPi = PI_FINE / 2;
		long angle;
		// The smaller coordinate is divided by the larger, which keeps the ratio from -1 to 1, the
		// range atanFine takes. At (0, 0) this divides by zero and throws.
		if (Math.abs(y.value) <= Math.abs(x.value)) {
			angle = atanFine(y.value * SCALE * FINE / x.value);
			if (x.value < 0) {
				// For negative x, the angle is turned by pi toward y's sign, to stay within
				// -pi..pi. (0, -2) gives pi.
				angle += y.value < 0 ? -PI_FINE : PI_FINE;
			}
		} else {
			// Steep points use ±pi/2 - atan(x / y). (-3, 1) gives -pi/2 - atan(-1/3) = -1.249046.
			angle = (y.value < 0 ? -halfPi : halfPi) - atanFine(x.value * SCALE * FINE / y.value);
		}
		return raw(roundFine(angle));
	}

	private static long roundFine(long fine) {
		// Rounds half away from zero: 1500 gives 2 and -1500 gives -2.
		return (fine < 0 ? fine - FINE / 2 : fine + FINE / 2) / FINE;
	}

	/** The sine of an angle held in FINE units, by its series after folding it into -pi/2..pi/2. */
	private static long sinFine(long angle) {
		long unit = SCALE * FINE;
		// The angle is folded into -pi..pi and then onto -pi/2..pi/2 by sin(pi - x) = sin x. This
		// keeps the series short and keeps angle * angle within the long's range, at about 2.5e18.
		angle %= 2 * PI_FINE;
		if (angle > PI_FINE) {
			angle -= 2 * PI_FINE;
		} else if (angle < -PI_FINE) {
			angle += 2 * PI_FINE;
		}
		if (angle > PI_FINE / 2) {
			angle = PI_FINE - angle;
		} else if (angle < -PI_FINE / 2) {
			angle = -PI_FINE - angle;
		}
		long square = angle * angle / unit;
		long term = angle;
		long sum = angle;
		for (int n = 1; n < 9; n++) {
			// Each term is the last one times -x²/((2n)(2n+1)), through the x^17/17! term.
			term = -term * square / unit / ((2 * n) * (2 * n + 1));
			sum += term;
		}
		return sum;
	}

	/**
	 * The arc tangent of a ratio from -1 to 1 held in FINE units. Past tan(pi/12) the ratio is
	 * turned by pi/6 first, so that the series converges fast.
	 */
	private static long atanFine(long ratio) {
		long unit = SCALE * FINE;
		long root3 = 1732050808L;
		long offset = 0;
		if (Math.abs(ratio) > 267949192L) {
			offset = ratio < 0 ? -PI_FINE / 6 : PI_FINE / 6;
			long turned = ratio < 0 ? -ratio : ratio;
			// tan(a - pi/6) = (r * sqrt3 - 1)/(sqrt3 + r) on |r|, with the sign put back after. r
			// = 1 turns to about 0.268, whose arc tangent pi/12, plus the pi/6 offset, gives pi/4.
			turned = (turned * root3 / unit - unit) * unit / (root3 + turned);
			ratio = ratio < 0 ? -turned : turned;
		}
		long square = ratio * ratio / unit;
		long power = ratio;
		long sum = ratio;
		for (int n = 1; n < 9; n++) {
			power = -power * square / unit;
			// The series r - r³/3 + r⁵/5 - ... runs through r^17/17.
			sum += power / (2 * n + 1);
		}
		return offset + sum;
	}
}
