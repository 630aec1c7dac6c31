package ro.lanbelio.jareclib;

import java.io.IOException;

import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * Thread body of a module: for a SharedState it runs the receive DSP loop (process), for a
 * Transceiver the transmit loop (runTxLoop). A failure ends the loop and is reported to the host
 * as device_error.
 */
class TxLoop implements Runnable {

    private final SharedState rx;
    private final Transceiver tx;

    TxLoop(SharedState owner) {
        rx = owner;
        tx = null;
    }

    TxLoop(Transceiver owner) {
        rx = null;
        tx = owner;
    }

    @Override
    public void run() {
        try {
            if (rx != null) rx.process();
            else tx.runTxLoop();
        } catch (UnsupportedAudioFileException | IOException | LineUnavailableException | RuntimeException e) {
            e.printStackTrace();
            RxTx.callback("device_error", new Object[] { e.toString() });
        }
    }
}
