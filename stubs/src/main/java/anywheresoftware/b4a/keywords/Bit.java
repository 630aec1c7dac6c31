package anywheresoftware.b4a.keywords;

/** Bitwise operations. */
public class Bit {
	public static int And(int a, int b) {
		return a & b;
	}

	public static int ShiftLeft(int value, int shift) {
		return value << shift;
	}

	public static int UnsignedShiftRight(int value, int shift) {
		return value >>> shift;
	}

	public static void ArrayCopy(byte[] src, int srcOffset, byte[] dest, int destOffset, int count) {
		System.arraycopy(src, srcOffset, dest, destOffset, count);
	}
}
