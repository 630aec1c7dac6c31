package ro.lanbelio.jarec;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

// Class module: G.711 A-law codec for the network audio.
// PCM is 16-bit signed little-endian mono (8000 Hz); one A-law byte per sample, so a 256-byte
// capture becomes a 128-byte frame and back.
public class alawcodec {
	public BA ba;
	public Common __c = null;
	// A-law byte -> 16-bit sample, built once for all instances
	private static final short[] _decodetable = new short[256];
	static {
		for (int i = 0; i < 256; i++) {
			_decodetable[i] = _alawtolinear((byte) i);
		}
	}

	public String _initialize(BA _ba) throws Exception {
		ba = _ba;
		return "";
	}

	// 16-bit little-endian PCM -> A-law (one byte per sample; an odd last byte is dropped)
	public byte[] _encode(byte[] _pcm) throws Exception {
		int n = _pcm.length / 2;
		byte[] out = new byte[n];
		for (int i = 0; i < n; i++) {
			int sample = (short) ((_pcm[2 * i] & 0xFF) | (_pcm[2 * i + 1] << 8));
			out[i] = _lineartoalaw(sample);
		}
		return out;
	}

	// A-law -> 16-bit little-endian PCM
	public byte[] _decode(byte[] _alaw) throws Exception {
		byte[] out = new byte[_alaw.length * 2];
		for (int i = 0; i < _alaw.length; i++) {
			short s = _decodetable[_alaw[i] & 0xFF];
			out[2 * i] = (byte) (s & 0xFF);
			out[2 * i + 1] = (byte) ((s >> 8) & 0xFF);
		}
		return out;
	}

	// the v3 wave/tone path uses this name for the same encoder
	public byte[] encodeAlaw(byte[] _pcm) throws Exception {
		return _encode(_pcm);
	}

	// Level of a 16-bit little-endian PCM buffer, 0..1 for the level bars.
	// _db = True: RMS on a 60 dB scale (quiet speech still moves the bar); False: linear RMS.
	public float levelOf(byte[] _pcm, boolean _db) {
		int n = _pcm.length / 2;
		if (n == 0) {
			return 0f;
		}
		double sum = 0;
		for (int i = 0; i < n; i++) {
			int sample = (short) ((_pcm[2 * i] & 0xFF) | (_pcm[2 * i + 1] << 8));
			sum += (double) sample * sample;
		}
		double rms = Math.sqrt(sum / n) / 32768.0;
		double level;
		if (_db) {
			if (rms <= 0) {
				return 0f;
			}
			level = (20.0 * Math.log10(rms) + 60.0) / 60.0;
		} else {
			level = rms;
		}
		if (level < 0) {
			level = 0;
		}
		if (level > 1) {
			level = 1;
		}
		return (float) level;
	}

	// G.711 A-law compression of one 16-bit sample (segment + 4-bit mantissa, even bits inverted)
	private static byte _lineartoalaw(int sample) {
		int sign = (sample >= 0) ? 0x80 : 0x00;
		if (sample < 0) {
			sample = -sample - 1;
		}
		if (sample > 32767) {
			sample = 32767;
		}
		int s = sample >> 3; // 13-bit magnitude
		int seg;
		int mant;
		if (s < 32) {
			seg = 0;
			mant = s >> 1;
		} else {
			seg = 1;
			int v = s >> 5;
			while (v > 1 && seg < 7) {
				v >>= 1;
				seg++;
			}
			mant = (s >> seg) & 0x0F;
		}
		int a = sign | (seg << 4) | mant;
		return (byte) (a ^ 0x55);
	}

	// G.711 A-law expansion of one byte
	private static short _alawtolinear(byte b) {
		int a = (b ^ 0x55) & 0xFF;
		int sign = a & 0x80;
		int seg = (a >> 4) & 0x07;
		int mant = a & 0x0F;
		int mag;
		if (seg == 0) {
			mag = (mant << 4) + 8;
		} else {
			mag = ((mant << 4) + 0x108) << (seg - 1);
		}
		return (short) (sign != 0 ? mag : -mag);
	}
}
