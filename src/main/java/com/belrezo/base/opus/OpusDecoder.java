package com.belrezo.base.opus;

import io.github.jaredmdobson.concentus.OpusException;

/** Decodes the helmet's Opus packets to 16-bit PCM through Concentus (pure-Java Opus). */
public final class OpusDecoder {
    private io.github.jaredmdobson.concentus.OpusDecoder decoder;

    public void init(int sampleRate, int channels) {
        try {
            decoder = new io.github.jaredmdobson.concentus.OpusDecoder(sampleRate, channels);
        } catch (OpusException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Decodes one packet into pcm (little-endian 16-bit); returns the samples per channel, or -1. */
    public int decode(byte[] opus, byte[] pcm, int frameSize) {
        try {
            return decoder.decode(opus, 0, opus.length, pcm, 0, frameSize, false);
        } catch (OpusException | RuntimeException e) {
            return -1;
        }
    }
}
