package app.callbacks;

import android.content.DialogInterface;

/**
 * 다이얼로그 버튼 클릭 시 다이얼로그를 닫기만 하는 콜백.
 */
public final class DismissClickListener implements DialogInterface.OnClickListener
{
    /**
     * The button index is ignored; any button only dismisses.
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which)
    {
        dialog.dismiss();
    }
}
