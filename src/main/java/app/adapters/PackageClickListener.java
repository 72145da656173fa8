/*
 * Handles a tap on a package row. It moves the adapter's selection to that row, then either copies
 * the matching cached product into the subscription activity as its primary offer or shows an
 * error toast while products are not yet loaded.
 */
package app.adapters;

import android.view.View;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

import com.android.billingclient.api.ProductDetails;

// Click listener for package selection
public final class PackageClickListener implements View.OnClickListener {
    public final int position;
    public final PackageAdapter adapter;

    public PackageClickListener(PackageAdapter adapter, int position, com.dralalin.stagvpn.model.Package pkg) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // With no listener, a tap does nothing, not even a highlight change.
        if (adapter.listener != null) {
            int previousSelected = adapter.selectedPosition;
            adapter.selectedPosition = position;

            // Both the old and the new row are notified, so one loses and one gains the selected
            // styling. Tapping the already-selected row notifies it twice.
            adapter.notifyItemChanged(previousSelected);
            adapter.notifyItemChanged(adapter.selectedPosition);

            // Select the package only once the list is loaded
            if (adapter.listener.subscriptionActivity.cachedItems != null &&
                    position >= 0 && position < adapter.listener.subscriptionActivity.cachedItems.size()) {

                // Assumes cachedItems is in the same order as the adapter's packages. The element
                // at this index must be a ProductDetails or the cast throws.
                adapter.listener.subscriptionActivity.primaryOffer =
                        (ProductDetails) adapter.listener.subscriptionActivity.cachedItems.get(position);

                // Update button
                adapter.listener.subscriptionActivity.subscribeButton.setText("Subscribe");

            } else {
                Toasty.error(adapter.listener.subscriptionActivity,
                        "Package not loaded, please wait...",
                        Toast.LENGTH_SHORT,
                        false).show();
            }
        }
    }
}
