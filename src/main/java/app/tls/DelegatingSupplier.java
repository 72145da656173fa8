/*
 * Takes its value from a delegate and prints that delegate in toString.
 */
package app.tls;

import forwarding.DelegatingSupplierImpl;
import strings.ToStringBuilder;
import util.Objects2;

public abstract class DelegatingSupplier extends AdUnitBase {
    // The delegate is held by the concrete subclass.
    @Override
    public final PrivacyManager getDelegateValue() {
        // The cast works only when this object is a DelegatingSupplierImpl; an instance of any
        // other subclass throws ClassCastException here.
        return ((DelegatingSupplierImpl) this).delegate.getDelegateValue();
    }

    @Override
    public final String toString() {
        ToStringBuilder helper = Objects2.toStringHelper(this);
        helper.add(((DelegatingSupplierImpl) this).delegate, "delegate");
        return helper.toString();
    }
}
