/*
 * A ViewPager with its own swiping turned off: both touch hooks return pagingLocked without
 * calling ViewPager's handling, so users can't swipe pages whether the flag is true or false.
 */
package work.module.course.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

    private boolean pagingLocked;

    public CustomViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.pagingLocked = false;
    }

    public void setPagingLocked(boolean locked) {
        pagingLocked = locked;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event){
        // True takes the gesture away from child views; false leaves touches to them.
        return pagingLocked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        return pagingLocked;
    }
}
