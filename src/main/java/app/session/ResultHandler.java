/*
 * Suspending contract turning an Input, which pairs a Coil ImageRequest with a Size, into an
 * ImageResult through a continuation.
 */
package app.session;

import kotlin.coroutines.Continuation;
import coil.request.ImageRequest;
import coil.request.ImageResult;
import app.sizing.Size;
public interface ResultHandler {
    public static interface Input {
        public ImageRequest getSettings();
        public Size getSession();
    }
    public abstract Object handle(ResultHandler.Input input, Continuation<? super ImageResult> continuation);
}
