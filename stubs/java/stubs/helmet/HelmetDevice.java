package stubs.helmet;

import io.github.jaredmdobson.concentus.OpusApplication;
import io.github.jaredmdobson.concentus.OpusEncoder;
import io.github.jaredmdobson.concentus.OpusException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the helmet, the Bluetooth RFCOMM device the app links to. It speaks the frame
 * protocol of app.protocol over a pair of streams, for example those of Robolectric's
 * ShadowBluetoothSocket (getOutputStreamSink: what the app writes; getInputStreamFeeder: what the
 * app reads). Frames: 00 FA 01 FF, 3-byte big-endian payload length, type (1 command, 2 event,
 * 3 Opus audio, 4 heartbeat), payload. OTA frames (0x55, 2-byte little-endian length, request
 * type, 0x81, action, content, 2-byte checksum) share the stream and are acknowledged one by one.
 */
public final class HelmetDevice {
    private static final byte[] HEADER = {0x00, (byte) 0xFA, 0x01, (byte) 0xFF};

    private final InputStream fromApp;
    private final OutputStream toApp;
    /** One long-lived writer thread, so the app's piped input never sees its writer die. */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private volatile boolean running;

    // What the helmet reports.
    public volatile int battery = 80;
    public volatile byte[] btVersion = {1, 2, 0};
    public volatile byte[] dspVersion = {1, 0, 3};
    public volatile String model = "knight II";
    private volatile int lights;

    // What the app has set or sent.
    private final List<byte[]> commands = new ArrayList<>();
    private volatile int heartbeats;
    private volatile int volume = -1;
    private volatile int mediaVolume = -1;
    private volatile int callVolume = -1;
    private volatile String dialledNumber;
    private volatile boolean recording;
    private final ByteArrayOutputStream audioFromApp = new ByteArrayOutputStream();
    private final ByteArrayOutputStream firmware = new ByteArrayOutputStream();
    private volatile boolean otaEnded;
    /** While a firmware transfer runs the helmet answers OTA frames only. */
    private volatile boolean otaRunning;
    private final List<byte[]> speech = new ArrayList<>();

    public HelmetDevice(InputStream fromApp, OutputStream toApp) {
        this.fromApp = fromApp;
        this.toApp = toApp;
    }

    public HelmetDevice start() {
        running = true;
        Thread reader = new Thread(this::readLoop, "HelmetDevice");
        reader.setDaemon(true);
        reader.start();
        return this;
    }

    public void stop() {
        running = false;
        writer.shutdownNow();
        try {
            fromApp.close();
        } catch (IOException ignored) {
        }
    }

    // region events the helmet raises

    /** Key event (EVENT 1); key 8 also counts as a wake-up on the app side. */
    public void pressKey(int key) {
        sendEvent(1, key);
    }

    /** Wake word heard (EVENT 2). */
    public void wake() {
        sendEvent(2);
    }

    /** The helmet ends the voice session (EVENT 4). */
    public void closeSession() {
        sendEvent(4);
    }

    /** DSP role changed (EVENT 9). */
    public void dspOrder(int role) {
        sendEvent(9, role);
    }

    /** Light bits changed on the helmet (EVENT 7): 0x80 left, 0x40 right, 0x20 warning. */
    public void setLights(int bits) {
        lights = bits & 0xE0;
        sendEvent(7, lights);
    }

    /**
     * Queues 16 kHz mono 16-bit little-endian PCM as what the rider says; it is streamed as Opus
     * (40-byte packets of 20 ms) once the app starts recording (command 8).
     */
    public synchronized void say(byte[] pcm) {
        speech.add(pcm);
        if (recording) streamSpeech();
    }

    // endregion

    // region what the app did

    public synchronized List<byte[]> commands() {
        return new ArrayList<>(commands);
    }

    /** Whether a command with this code (payload byte 0) arrived. */
    public synchronized boolean received(int code) {
        for (byte[] c : commands) if ((c[0] & 0xFF) == code) return true;
        return false;
    }

    public int heartbeats() { return heartbeats; }
    public int volume() { return volume; }
    public int mediaVolume() { return mediaVolume; }
    public int callVolume() { return callVolume; }
    public int lights() { return lights; }
    public String dialledNumber() { return dialledNumber; }
    public boolean recording() { return recording; }
    public synchronized byte[] audioFromApp() { return audioFromApp.toByteArray(); }
    public synchronized byte[] firmware() { return firmware.toByteArray(); }
    public boolean otaEnded() { return otaEnded; }

    // endregion

    private void readLoop() {
        try {
            while (running) {
                int first = readByte();
                if (first == 0x55) {
                    readOta();
                } else if (first == 0x00 && readByte() == 0xFA && readByte() == 0x01 && readByte() == 0xFF) {
                    byte[] len = readFully(3);
                    int size = ((len[0] & 0xFF) << 16) | ((len[1] & 0xFF) << 8) | (len[2] & 0xFF);
                    int type = readByte();
                    onFrame(type, readFully(size));
                }
                // Anything else is noise and is skipped byte by byte.
            }
        } catch (IOException stopped) {
            // stop() closed the stream
        }
    }

    private synchronized void onFrame(int type, byte[] payload) {
        switch (type) {
            case 1:
                if (payload.length > 0) onCommand(payload);
                break;
            case 3:
                audioFromApp.write(payload, 0, payload.length);
                break;
            case 4:
                heartbeats++;
                if (!otaRunning) send(4, payload);
                break;
            default:
                break;
        }
    }

    private void onCommand(byte[] payload) {
        commands.add(payload);
        int arg = payload.length > 1 ? payload[1] & 0xFF : -1;
        switch (payload[0] & 0xFF) {
            case 7:
                volume = arg;
                break;
            case 8:
                recording = true;
                streamSpeech();
                break;
            case 9:
                recording = false;
                break;
            case 11:
                StringBuilder number = new StringBuilder();
                for (int i = 1; i < payload.length; i++) {
                    int n = payload[i] & 0xF;
                    number.append(n < 10 ? (char) ('0' + n) : (char) ('A' + n - 10));
                }
                dialledNumber = number.toString();
                break;
            case 15:
                sendDeviceInfo();
                break;
            case 17:
                mediaVolume = arg;
                break;
            case 18:
                callVolume = arg;
                break;
            case 19:
                // High nibble picks the lights (0x40 left, 0x20 right, 0x10 warning), the low
                // nibble turns them on (0x4, 0x2, 0x1); the helmet answers with its light bits.
                for (int pick = 0x40; pick >= 0x10; pick >>= 1) {
                    if ((arg & pick) == 0) continue;
                    if ((arg & (pick >> 4)) != 0) lights |= pick << 1;
                    else lights &= ~(pick << 1);
                }
                sendEvent(7, lights);
                break;
            default:
                // media keys (1-4), voice ack (10), call actions (12-14), shutdown (16), DSP grab
                // (20, 21) and assistant (22) are only recorded
                break;
        }
    }

    private void sendDeviceInfo() {
        byte[] name = model.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        byte[] p = new byte[8 + name.length];
        p[0] = 3;
        p[1] = (byte) battery;
        System.arraycopy(btVersion, 0, p, 2, 3);
        System.arraycopy(dspVersion, 0, p, 5, 3);
        System.arraycopy(name, 0, p, 8, name.length);
        send(2, p);
    }

    /** Streams the queued speech as type-3 frames of ten 40-byte Opus packets each. */
    private void streamSpeech() {
        if (speech.isEmpty()) return;
        byte[][] queued = speech.toArray(new byte[0][]);
        speech.clear();
        try {
            OpusEncoder encoder = new OpusEncoder(16000, 1, OpusApplication.OPUS_APPLICATION_VOIP);
            encoder.setBitrate(16000);
            encoder.setUseVBR(false);
            ByteArrayOutputStream frame = new ByteArrayOutputStream();
            for (byte[] pcm : queued) {
                for (int off = 0; off < pcm.length; off += 640) {
                    short[] samples = new short[320];
                    for (int i = 0; i < 320 && off + 2 * i + 1 < pcm.length; i++) {
                        samples[i] = (short) ((pcm[off + 2 * i] & 0xFF) | (pcm[off + 2 * i + 1] << 8));
                    }
                    byte[] packet = new byte[40];
                    int n = encoder.encode(samples, 0, 320, packet, 0, 40);
                    frame.write(packet, 0, n);
                    if (frame.size() >= 400) {
                        send(3, frame.toByteArray());
                        frame.reset();
                    }
                }
            }
            if (frame.size() > 0) send(3, frame.toByteArray());
        } catch (OpusException e) {
            throw new IllegalStateException(e);
        }
    }

    // region OTA

    private void readOta() throws IOException {
        byte[] len = readFully(2);
        int total = (len[0] & 0xFF) | ((len[1] & 0xFF) << 8);
        byte[] rest = readFully(total - 3);
        byte[] frame = new byte[total];
        frame[0] = 0x55;
        frame[1] = len[0];
        frame[2] = len[1];
        System.arraycopy(rest, 0, frame, 3, rest.length);
        int crc = crc16(frame, total - 2);
        boolean ok = (frame[total - 2] & 0xFF) == (crc & 0xFF) && (frame[total - 1] & 0xFF) == (crc >> 8);
        int action = frame[5];
        synchronized (this) {
            if (ok && action == 3) {
                otaRunning = true;
                otaEnded = false;
                firmware.reset();
            } else if (ok && action == 1 && total - 8 > 4) {
                // data: FF, 3-byte offset, then the firmware bytes
                firmware.write(frame, 10, total - 12);
            } else if (ok && action == 4) {
                otaRunning = false;
                otaEnded = true;
            }
        }
        // Request type 0 accepts the frame; anything else makes the app abort.
        sendOta(ok ? 0 : 1, frame[4], frame[5]);
    }

    private void sendOta(int requestType, byte bigType, byte action) {
        byte[] f = {0x55, 8, 0, (byte) requestType, bigType, action, 0, 0};
        int crc = crc16(f, 6);
        f[6] = (byte) crc;
        f[7] = (byte) (crc >> 8);
        write(f);
    }

    private static final int[] NIBBLES = {0x0000, 0xCC01, 0xD801, 0x1400, 0xF001, 0x3C00, 0x2800, 0xE401,
            0xA001, 0x6C00, 0x7800, 0xB401, 0x5000, 0x9C01, 0x8801, 0x4400};

    /**
     * The OTA checksum as the app computes it (OtaFrame): the CRC-16/MODBUS nibble table, init
     * 0xFFFF, except that the high nibble step does not shift the running value.
     */
    static int crc16(byte[] data, int len) {
        int crc = 0xFFFF;
        for (int i = 0; i < len; i++) {
            int b = data[i];
            crc = (crc >> 4) ^ NIBBLES[(b ^ crc) & 15];
            crc = crc ^ NIBBLES[((b >> 4) ^ crc) & 15];
        }
        return crc & 0xFFFF;
    }

    // endregion

    private void sendEvent(int code, int... args) {
        byte[] p = new byte[1 + args.length];
        p[0] = (byte) code;
        for (int i = 0; i < args.length; i++) p[i + 1] = (byte) args[i];
        send(2, p);
    }

    private void send(int type, byte[] payload) {
        byte[] f = Arrays.copyOf(HEADER, HEADER.length + 4 + payload.length);
        f[4] = (byte) (payload.length >> 16);
        f[5] = (byte) (payload.length >> 8);
        f[6] = (byte) payload.length;
        f[7] = (byte) type;
        System.arraycopy(payload, 0, f, 8, payload.length);
        write(f);
    }

    private void write(byte[] bytes) {
        if (!running) return;
        writer.execute(() -> {
            try {
                toApp.write(bytes);
                toApp.flush();
            } catch (IOException e) {
                // the app closed its side
            }
        });
    }

    private int readByte() throws IOException {
        return readFully(1)[0] & 0xFF;
    }

    /**
     * Reads exactly n bytes. A piped stream throws while its last writer thread is gone (the app
     * writes from pooled threads); that is waited out until stop() closes the stream.
     */
    private byte[] readFully(int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int r;
            try {
                r = fromApp.read(b, off, n - off);
            } catch (IOException e) {
                if (!running) throw e;
                sleep();
                continue;
            }
            if (r < 0) {
                if (!running) throw new IOException("closed");
                sleep();
                continue;
            }
            off += r;
        }
        return b;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
