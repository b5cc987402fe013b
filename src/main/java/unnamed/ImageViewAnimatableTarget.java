/*
 * Shows Glide load results in an ImageView and keeps an Animatable result running in step with the
 * target's lifecycle. Load start, failure and clear each reset the resource to null and show the
 * given placeholder or error drawable. A ready resource goes either through the transition or
 * through setResource, and in both cases startIfAnimatable records it and starts it if it is
 * Animatable. The animatable field is the shared state that onStart, onStop and onLoadCleared act
 * on.
 */
package unnamed;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract
class ImageViewAnimatableTarget<Z> extends ViewTarget<ImageView,Z> implements Transition.ViewAdapter{
    @Nullable
    public Animatable animatable;

    public
    ImageViewAnimatableTarget(ImageView view){
        super(view);
    }

    @Deprecated
    public
    ImageViewAnimatableTarget(ImageView view,boolean waitForLayout){
        super(view,waitForLayout);
    }

    @Override
    public
    void setDrawable(Drawable drawable){
        view.setImageDrawable(drawable);
    }

    @Nullable
    @Override
    public
    Drawable getCurrentDrawable(){
        return view.getDrawable();
    }

    public abstract
    void onSetResource(@Nullable Z resource);

    /**
     * Replaces the animatable field on every call, so a null or non-animatable resource clears it
     * and later onStart and onStop do nothing.
     */
    public final
    void startIfAnimatable(@Nullable Z resource){
        if(resource instanceof Animatable){
            this.animatable=(Animatable)resource;
            this.animatable.start();
        }else{
            this.animatable=null;
        }

    }

    public final
    void setResource(@Nullable Z resource){
        // onSetResource runs first, so the subclass has shown the resource before any animation
        // starts.
        this.onSetResource(resource);
        this.startIfAnimatable(resource);
    }

    @Override
    public
    void onLoadStarted(@Nullable Drawable placeholder){
        super.onLoadStarted(placeholder);
        this.setResource(null);
        this.setDrawable(placeholder);
    }

    @Override
    public
    void onLoadFailed(@Nullable Drawable errorDrawable){
        super.onLoadFailed(errorDrawable);
        this.setResource(null);
        this.setDrawable(errorDrawable);
    }

    @Override
    public
    void onResourceReady(@NonNull Z resource,@Nullable Transition<? super Z> transition){
        // When the transition reports that it handled the display, setResource is skipped and only
        // the animation is started.
        if(transition != null && transition.transition(resource,this)){
            this.startIfAnimatable(resource);
        }else{
            this.setResource(resource);
        }

    }

    @Override
    public
    void onLoadCleared(@Nullable Drawable placeholder){
        super.onLoadCleared(placeholder);
        if(this.animatable != null){
            this.animatable.stop();
        }

        this.setResource(null);
        this.setDrawable(placeholder);
    }

    @Override
    public
    void onStart(){
        if(this.animatable != null){
            this.animatable.start();
        }

    }

    @Override
    public
    void onStop(){
        if(this.animatable != null){
            this.animatable.stop();
        }

    }
}
