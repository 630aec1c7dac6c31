/*
 * Wraps one native Opus encoder and one decoder, both created for 8000 Hz mono, and converts
 * between doubles in -1..1 and 16-bit PCM frames of 160 samples. encode scales samples into a
 * direct little-endian buffer before opus_encode; decode turns a packet back into doubles. The
 * shared error buffer is cleared before each native call.
 */
package ro.lanbelio.jareclib;

import com.sun.jna.ptr.PointerByReference;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

public class OpusCodec {

        IntBuffer error = IntBuffer.allocate(4);
        PointerByReference opusDecoder;
        PointerByReference opusEncoder;

        public OpusCodec() {
            opusDecoder = Opus.INSTANCE.opus_decoder_create(8000, 1, error);   //8000 Hz mono
            opusEncoder = Opus.INSTANCE.opus_encoder_create(8000, 1, 2051, error); //8000 Hz mono
        }

        // Encodes 160 samples of 16 bit little endian audio
        public byte[] encode(double[] audioData) {

            error.clear();
            // 320 bytes hold 160 shorts, so audioData must have at most 160 samples or put throws
            // BufferOverflowException.
            ShortBuffer packet = ByteBuffer.allocateDirect(320).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();

            // Converting sample data to little-endian short buffer
            for (int i=0; i < audioData.length; i++) {
                // The cast truncates: 0.5 becomes 16383.
                packet.put((short) (audioData[i] * Short.MAX_VALUE));  //32767
            }

            // Resets this buffer's position.
            packet.rewind();

            ByteBuffer dataBuffer = ByteBuffer.allocateDirect(320);
            int datalen = Opus.INSTANCE.opus_encode(opusEncoder, packet, 160, dataBuffer, 160);

            // A negative error code from opus_encode would make this allocation throw
            // NegativeArraySizeException.
            byte[] byteArray = new byte[datalen];
            // Reads from position 0, since Java code never advanced dataBuffer.
            dataBuffer.get(byteArray);
            return byteArray;
        }

        // opus_int32 opus_decode(OpusDecoder *st, const unsigned char *data, opus_int32 len, opus_int16 *pcm, int frame_size, int decode_fec)
        public double[] decode(byte[] encData) {

            ShortBuffer packet = ByteBuffer.allocateDirect(320).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            error.clear();

            // FEC is off; the result is the decoded sample count or a negative error code.
            int decoded = Opus.INSTANCE.opus_decode(opusDecoder, encData, encData.length, packet, 160, 0);

            // Errors and results under two samples yield one silent sample, so the returned array
            // is never empty.
            if (decoded < 2) return new double[]{0.0};

            double[] doubleArray = new double[decoded];
            for (int i=0; i < decoded; i++) {
                // Absolute get(i) leaves the position unchanged; 16384 maps to about 0.5.
                doubleArray[i] = packet.get(i) / 32767.0;   //Short.MAX_VALUE
            }
            return doubleArray;
        }

}
