// Stand-in for firebase-components' OptionalProvider (SwitchRunnable kind 4): declarations only.
package components;

import providers.ValueProvider;

public class DeferredProvider {
    public static final ValueProvider EMPTY = () -> null;

    public ValueProvider delegate = EMPTY;
    public Handler handler;

    public interface Handler {
        void handle(ValueProvider provider);
    }
}
