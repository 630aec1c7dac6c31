package anywheresoftware.b4a.agraham.byteconverter;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Conversions between byte arrays and hex text, strings and ints. */
public class ByteConverter {
	private boolean littleEndian;

	public void setLittleEndian(boolean value) {
		littleEndian = value;
	}

	private ByteOrder order() {
		return littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
	}

	public void ArrayCopy(byte[] src, int srcOffset, byte[] dest, int destOffset, int count) {
		System.arraycopy(src, srcOffset, dest, destOffset, count);
	}

	/** Upper-case hex text, two digits a byte. */
	public String HexFromBytes(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data)
			sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xf, 16)))
					.append(Character.toUpperCase(Character.forDigit(b & 0xf, 16)));
		return sb.toString();
	}

	public byte[] HexToBytes(String hex) {
		if (hex.length() % 2 != 0)
			throw new IllegalArgumentException("Hex text of odd length: " + hex.length());
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			int hi = Character.digit(hex.charAt(2 * i), 16);
			int lo = Character.digit(hex.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0)
				throw new NumberFormatException("Not hex: " + hex.substring(2 * i, 2 * i + 2));
			out[i] = (byte) ((hi << 4) | lo);
		}
		return out;
	}

	public int[] IntsFromBytes(byte[] data) {
		ByteBuffer bb = ByteBuffer.wrap(data).order(order());
		int[] out = new int[data.length / 4];
		for (int i = 0; i < out.length; i++)
			out[i] = bb.getInt();
		return out;
	}

	public byte[] IntsToBytes(int[] values) {
		ByteBuffer bb = ByteBuffer.allocate(values.length * 4).order(order());
		for (int v : values)
			bb.putInt(v);
		return bb.array();
	}

	public String StringFromBytes(byte[] data, String encoding) throws UnsupportedEncodingException {
		return new String(data, encoding);
	}

	public byte[] StringToBytes(String text, String encoding) throws UnsupportedEncodingException {
		return text.getBytes(encoding);
	}
}
