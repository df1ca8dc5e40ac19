// Stand-in for firebase-components' Provider (SwitchRunnable kinds 4, 5): declaration only.
package providers;

public interface ValueProvider<T> {
    T get();
}
