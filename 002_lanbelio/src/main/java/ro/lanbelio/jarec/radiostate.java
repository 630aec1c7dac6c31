package ro.lanbelio.jarec;

/**
 * The bytes the radio sent since the last reset: the CAT test window clears it before a
 * request and reads it while it waits for the answer.
 */
public class radiostate {
	private java.io.ByteArrayOutputStream _bytes = new java.io.ByteArrayOutputStream();

	public void reset() {
		_bytes.reset();
	}

	public void _append(byte[] _data) {
		_bytes.write(_data, 0, _data.length);
		// nobody reads it outside a request: keep the last 4 KB at most
		if (_bytes.size() > 4096) {
			byte[] _b = _bytes.toByteArray();
			_bytes.reset();
			_bytes.write(_b, _b.length - 1024, 1024);
		}
	}

	public byte[] buildRequestBytes() {
		return _bytes.toByteArray();
	}
}
