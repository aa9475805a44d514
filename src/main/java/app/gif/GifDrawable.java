package app.gif;

import java.nio.ByteBuffer;

/**
 * A decoded GIF as the loader keeps it: its state's frame loader holds the decoder, which holds
 * the encoded bytes.
 */
public final class GifDrawable {
    public final State state;

    public GifDrawable(ByteBuffer data) {
        this.state = new State(new FrameLoader(new Decoder(data)));
    }

    public static final class State {
        public final FrameLoader frameState;

        public State(FrameLoader frameState) {
            this.frameState = frameState;
        }
    }

    public static final class FrameLoader {
        public final Decoder gifState;

        public FrameLoader(Decoder gifState) {
            this.gifState = gifState;
        }
    }

    public static final class Decoder {
        public final ByteBuffer data;

        public Decoder(ByteBuffer data) {
            this.data = data;
        }
    }
}
