// Stand-in for firebase-components' LazySet (SwitchRunnable kind 5): declarations only.
package components;

import java.util.Set;

public class LazyProviderSet {
    public Set<Object> values;
    public Set<Object> providers;
}
