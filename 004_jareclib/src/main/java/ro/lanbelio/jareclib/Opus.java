/*
 * Maps native Opus calls by name through JNA; a create call returns the state handle that encode
 * or decode then takes as st, and reports failure through error.
 */
package ro.lanbelio.jareclib;

import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.ptr.PointerByReference;

/**
 * JNA binding to the native Opus library (libopus.so.0, Debian package libopus0).
 */
public interface Opus extends Library {

    Opus INSTANCE = Native.load("opus", Opus.class);

    PointerByReference opus_decoder_create(int Fs, int channels, IntBuffer error);

    PointerByReference opus_encoder_create(int Fs, int channels, int application, IntBuffer error);

    int opus_encode(PointerByReference st, ShortBuffer pcm, int frame_size, ByteBuffer data, int max_data_bytes);

    /**
     * Returns the decoded samples per channel, or a negative libopus error code.
     */
    int opus_decode(PointerByReference st, byte[] data, int len, ShortBuffer pcm, int frame_size, int decode_fec);
}
