package app.callbacks;

import android.view.View;

import com.dralalin.stagvpn.activity.MainActivity;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * 시스템 바 인셋 이벤트를 받는 리스너 클래스.
 *
 * 네비게이션 뷰의 상단 패딩만 시스템 상태바 높이만큼 동적으로 조정함.
 * 하단, 좌, 우 패딩은 생성자에서 받은 기본값 그대로 유지.
 */
public final class WindowInsetsListener implements OnApplyWindowInsetsListener
{
    /** Host activity with run-time members. */
    public final MainActivity mainActivity;
    
    /** 레이아웃 기본 시작(좌) 패딩 (px) */
    public final int paddingStartPx;
    
    /** 레이아웃 기본 상단 패딩 (px) */
    public final int paddingTopPx;
    
    /** 레이아웃 기본 끝(우) 패딩 (px) */
    public final int paddingEndPx;
    
    /** 레이아웃 기본 하단 패딩 (px) */
    public final int paddingBottomPx;
    
    /** Constructs callback instance.
     *
     * @param mainActivity host activity instance
     * @param paddingStartPx 기본 시작(좌) 패딩
     * @param paddingTopPx   기본 상단 패딩
     * @param paddingEndPx   기본 끝(우) 패딩
     * @param paddingBottomPx 기본 하단 패딩
     * @see WindowInsetsListener
     */
    public WindowInsetsListener(
        final MainActivity mainActivity,
        final int paddingStartPx,
        final int paddingTopPx,
        final int paddingEndPx,
        final int paddingBottomPx)
    {
        // Base paddings are captured once, and each pass adds the bar height to them, so the top
        // padding never accumulates. With base top 16 and bar 63 it is 79 on every pass, never
        // 142.
        this.mainActivity = mainActivity;
        this.paddingStartPx = paddingStartPx;
        this.paddingTopPx = paddingTopPx;
        this.paddingEndPx = paddingEndPx;
        this.paddingBottomPx = paddingBottomPx;
    }
    
    /** Callback for getting state update.
     *
     * @param view view instance
     * @param windowInsets window state instance
     * @return 전달받은 windowInsets 그대로
     * @see WindowInsetsListener
     */
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(final View view, final WindowInsetsCompat windowInsets)
    {
        // 시스템 상태바 높이 추출
        final int topSystemBar = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        
        // 네비게이션 뷰 상단 패딩 재계산 (상태바 높이 반영)
        mainActivity.navigationView.setPadding(
            paddingStartPx,
            paddingTopPx + topSystemBar,
            paddingEndPx,
            paddingBottomPx);
        
        // Returned unchanged, so these insets are not consumed here.
        return windowInsets;
    }
}
