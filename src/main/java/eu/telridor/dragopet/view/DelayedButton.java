/*
 * Button that swaps between two background resources as it is enabled or disabled, with each
 * change posted to the view's message queue so it can be requested from any thread. In syringe
 * mode, enabling depends on stored dragon state: the button re-enables only when the dragon is
 * sick and at least an hour has passed since the stored injection time. setResources should be
 * called before enable or disable so the background ids are set.
 */
package eu.telridor.dragopet.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import eu.telridor.dragopet.memory.DPSettDragon;

public class DelayedButton extends Button {
    private int resIdDisabledState;
    private int resIdEnabledState;

    private boolean isSyringe = false;
    
    public DelayedButton(Context context) {
        super(context);
    }

    public DelayedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DelayedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setResources(int enabledResource, int disabledResource) {
        resIdEnabledState = enabledResource;
        resIdDisabledState = disabledResource;
    }

    /**
     * Once set there is no way back to normal mode in this class.
     */
    public void setSyringeMode() {
        isSyringe = true;
    }

    public void enable() {
        post(new Runnable() {
            @Override
            public void run() {
                // If the syringe conditions are not met, the button is left exactly as it was;
                // nothing disables it here.
                if(isSyringe){
                    boolean isSick = DPSettDragon.isDragonSick(getContext());
                    if(isSick){
                        long injectionTime = DPSettDragon.getDragonInjectionTime(getContext());
                        // One hour in milliseconds; an injection 30 minutes ago gives time
                        // 1,800,000, below 3,600,000, so the button stays as it is.
                        long delay = 60 * 60 * 1000;
                        long time = System.currentTimeMillis() - injectionTime;
                        if(time >= delay)
                        {
                            setEnabled(true);
                            setBackgroundResource(resIdEnabledState);
                        }
                    }
                }
                else{
                    setEnabled(true);
                    setBackgroundResource(resIdEnabledState);
                }
            }
        });
    }

    public void disable() {
        post(new Runnable() {
            @Override
            public void run() {
                setEnabled(false);
                setBackgroundResource(resIdDisabledState);
            }
        });
    }
}
