/*
 * Groups child layers built from a list of layer models and times, measures and draws them as one
 * layer. The constructor walks the models from last to first. Each layer goes to the front of
 * layers unless the layer before it awaits a matte, in which case it becomes that layer's matte.
 * Parents are then linked by id. setProgress turns this layer's progress into child time, through
 * the time-remap animation when there is one, and drawLayer clips to the layer's own size and
 * draws children from last to first. hasMasks and hasMatte cache their first answer in nullable
 * Booleans.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;
import androidx.annotation.Nullable;

public class CompositionLayer extends BaseLayer {

    /**
     * Children in list order; layers used as mattes are held by their matted layer and never
     * appear here.
     */
    public final List<BaseLayer> layers = new ArrayList<>();
    public final RectF rect = new RectF();
    public final RectF newClipRect = new RectF();
    public Paint layerPaint = new Paint();

    /**
     * Null until the first hasMasks call, then fixed; later changes to children are not seen.
     */
    @Nullable
    public Boolean hasMasks;
    @Nullable
    public Boolean hasMatte;
    @Nullable
    public BaseKeyframeAnimation<Float, Float> mapTimeAnimation;

    public CompositionLayer(LottieDrawable tl, Layer layerModel, List<Layer> layerModels,
                            ParseContext composition) {
        super(tl, layerModel);

        {//查看是否时可以映射的预合成层
            // A present value becomes the time-remap animation, registered with this layer and
            // listened to so changes reach this layer.
            AnimatableFloatValue at = layerModel.getTransform();
            if (at != null) {
                mapTimeAnimation = at.createAnimation();
                addAnimation(mapTimeAnimation);
                mapTimeAnimation.addUpdateListener(this);
            } else {
                mapTimeAnimation = null;
            }
        }


        // Maps layer id to built layer so the second pass can resolve parents by id.
        LongSparseArray<BaseLayer> layerMap = new LongSparseArray<>(composition.getLayers().size());

        BaseLayer mattedLayer = null;
        // Walking backwards means a matted layer at index i is seen before index i-1. For models
        // [A, B(ADD)], B is added first and marked, then A becomes B's matte, so layers is [B].
        for (int i = layerModels.size() - 1; i >= 0; i--) {
            Layer lm = layerModels.get(i);
            BaseLayer layer = BaseLayer.forLayerModel(lm, tl, composition);
            // Models with no layer are skipped entirely: no map entry, no matte role.
            if (layer == null) {
                continue;
            }
            layerMap.put(layer.getLayerModel().getId(), layer);

            if (mattedLayer != null) {
                mattedLayer.setMatteLayer(layer);
                mattedLayer = null;
            } else {
                layers.add(0, layer);
                switch (lm.getMatteType()) {
                    case ADD:
                    case INVERT:
                        mattedLayer = layer;
                        break;
                    default:
                        break;
                }
            }
        }

        // Parents are linked only after every layer exists, so a parent later in the list still
        // resolves; an unknown parent id leaves the layer unparented.
        for (int i = 0; i < layerMap.size(); i++) {
            BaseLayer layer = layerMap.get(layerMap.keyAt(i));
            if (layer == null) {
                continue;
            }

            BaseLayer parentLayer = layerMap.get(layer.getLayerModel().getParentId());
            if (parentLayer != null) {
                layer.setParentLayer(parentLayer);
            }
        }
    }

    @Override
    public void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
                                    KeyPath currentPartialKeyPath) {
        for(int i = 0; i < layers.size(); i++) {
            layers.get(i).resolve(keyPath, depth, accumulator, currentPartialKeyPath);
        }
    }

    @Override
    public void setProgress(@FloatRange(from = 0f, to = 1f) float progress) {
        super.setProgress(progress);
        if(null != mapTimeAnimation) {
            // The 0.01 keeps the divisor non-zero. Example: remap value 50, stretch 1, start 0,
            // 100 frames gives 50 / 100.01, about 0.5.
            float duration = lottieDrawable.getComposition().getDurationFrames() + 0.01f;
            float startTime = layerModel.getTiming().getStart();
            progress = (mapTimeAnimation.getValue() * layerModel.getTiming().getStretch() - startTime) / duration;
        }

        float timeStretch = layerModel.getTimeStretch();
        // A zero stretch is skipped to avoid dividing by zero.
        if (timeStretch != 0) {
            progress /= timeStretch;
        }

        // The start offset is already subtracted inside the remap formula, so it is applied here
        // only without remap.
        if (null == mapTimeAnimation) {
            //如果启用时间映射,则跳过计算
            progress -= layerModel.getStartProgress();
        }

        for (int i = layers.size() - 1; i >= 0 ; i--) {
            layers.get(i).setProgress(progress);
        }
    }

    public boolean hasMasks() {
        // Only ShapeLayer children and nested CompositionLayers, checked recursively, count.
        if (hasMasks == null) {
            for (int i = layers.size() - 1; i >= 0 ; i--) {
                BaseLayer layer = layers.get(i);
                if (layer instanceof ShapeLayer) {
                    if (layer.isMaskEnabled()) {
                        hasMasks = true;
                        return true;
                    }
                } else if (layer instanceof CompositionLayer) {
                    if (((CompositionLayer) layer).hasMasks()) {
                        hasMasks = true;
                        return true;
                    }
                }
            }
            hasMasks = false;
        }
        return hasMasks;
    }

    public boolean hasMatte() {
        // Checks this layer and its direct children only; nested compositions are not searched.
        if (hasMatte == null) {
            if (hasMatteOnThisLayer()) {
                hasMatte = true;
                return true;
            }
            for (int i = layers.size() - 1; i >= 0 ; i--) {
                if (layers.get(i).hasMatteOnThisLayer()) {
                    hasMatte = true;
                    return true;
                }
            }
            hasMatte = false;
        }
        return hasMatte;
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        for (int i = layers.size() - 1; i >= 0; i--) {
            // rect is shared, so it is reset before each child writes its bounds, and then merged
            // into outBounds.
            rect.set(0, 0, 0, 0);
            BaseLayer layer = layers.get(i);
            layer.getBounds(rect, boundsMatrix, true);
            outBounds.union(rect);
        }
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);

        // A TIME_REMAP callback swaps in a static animation; a null callback drops remapping, so
        // setProgress goes back to subtracting the start progress.
        if (property == LottieProperty.TIME_REMAP) {
            if (callback == null) {
                mapTimeAnimation = null;
            } else {
                mapTimeAnimation = new StaticKeyframeAnimation<>(callback);
                addAnimation(mapTimeAnimation);
            }
        }
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        L.beginSection("CompositionLayer#draw");
        // The layer's width and height, mapped into canvas space, bound every child.
        newClipRect.set(0, 0, layerModel.getWidth(), layerModel.getHeight());
        parentMatrix.mapRect(newClipRect);

        // The offscreen layer is used only when merge paths are on, there are at least two
        // children and alpha is not 255.
        boolean isMergePathsEnabled =
                lottieDrawable.enableMergePaths() &&
                        layers.size() > 1 &&
                        parentAlpha != 255;
        if (isMergePathsEnabled) {
            layerPaint.setAlpha(parentAlpha);
            ParserFactory.saveLayerCompat(canvas, newClipRect, layerPaint);
        } else {
            canvas.save();
        }

        // Apply off-screen rendering only when needed
        // I.e. when the user sets an opacity value != 255 and there are at least two children
        if (isMergePathsEnabled) {
            // The saved layer already carries the alpha, so children draw at full opacity and it
            // is not applied twice.
            parentAlpha = 255;
        }

        for (int i = layers.size() - 1; i >= 0; i--) {
            boolean nonEmptyClip = true;

            // An empty rect skips clipping and children still draw; otherwise clipRect returning
            // false means nothing is visible and the child is skipped.
            if (!newClipRect.isEmpty()) {
                nonEmptyClip = canvas.clipRect(newClipRect);
            }
            if (nonEmptyClip) {
                layers.get(i).draw(canvas, parentMatrix, parentAlpha);
            }
        }
        // Restores whichever of saveLayer or save ran above.
        canvas.restore();
        L.endSection("CompositionLayer#draw");
    }
}
