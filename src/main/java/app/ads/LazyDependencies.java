/*
 * Wraps six suppliers with e_2.D, each fed by one of the three given dependencies or by a fixed
 * device supplier. Three of them also receive this object, so computing them can reach the other
 * holders. getSessionContext reads contextLazy through getValue and casts the result to
 * ClickHandler.
 */
package app.ads;

import B6.n_2;
import b1.e_2;

public final class LazyDependencies {
    public final n_2 appLazy;
    public final n_2 configLazy;
    public final n_2 contextLazy;
    public final n_2 deviceLazy;
    public final n_2 partnerLazy;
    public final n_2 scriptLazy;

    public LazyDependencies(n_2 firstDependency, n_2 secondDependency, n_2 thirdDependency) {

        this.contextLazy = e_2.D(new ComponentFactory2(thirdDependency, this, secondDependency, 2));

        this.scriptLazy = e_2.D(new ValueSupplier(secondDependency, 1));

        this.partnerLazy = e_2.D(new DependencySupplier(firstDependency, this, 0));
        this.deviceLazy = e_2.D(AdOptions.DEVICE_SUPPLIER);

        this.configLazy = e_2.D(new ValueSupplier(firstDependency, 0));

        this.appLazy = e_2.D(new DependencySupplier(secondDependency, this, 1));
    }

    public final ClickHandler getSessionContext() {
        return (ClickHandler) this.contextLazy.getValue();
    }
}
