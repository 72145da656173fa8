package app.callbacks;

import android.view.View;

/**
 * 클릭해도 아무 동작도 하지 않는 리스너.
 */
public final class NoOpClickListener implements View.OnClickListener
{
    /**
     * The view is ignored and the click has no effect.
     */
    @Override
    public final void onClick(final View view)
    {
        // intentionally empty
    }
}
