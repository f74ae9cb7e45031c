// Stand-in for the zzhoujay RichText library: renders HTML into a TextView with android.text.Html,
// loads each <img> with Glide (scaled to the TextView's width) and reports image taps with the list
// of image urls. Loads are grouped by the bind() tag so clear(tag) and recycle() can cancel them.
// Written for this app's callers.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RichText {

    private static final Map<Object, List<Target<?>>> LOADS = new HashMap<>();

    private final String html;
    private OnImageClickListener imageClickListener;
    private Object tag;

    private RichText(String html) {
        this.html = html == null ? "" : html;
    }

    public static RichText fromHtml(String html) {
        return new RichText(html);
    }

    public RichText imageClick(OnImageClickListener listener) {
        this.imageClickListener = listener;
        return this;
    }

    public RichText bind(Object tag) {
        this.tag = tag;
        return this;
    }

    public static void clear(Object tag) {
        List<Target<?>> targets;
        synchronized (LOADS) {
            targets = LOADS.remove(tag);
        }
        if (targets != null) {
            for (Target<?> target : targets) {
                Glide.clear(target);
            }
        }
    }

    public static void recycle() {
        List<Object> tags;
        synchronized (LOADS) {
            tags = new ArrayList<>(LOADS.keySet());
        }
        for (Object t : tags) {
            clear(t);
        }
    }

    @SuppressWarnings("deprecation")
    public void into(final TextView textView) {
        final List<String> imageUrls = new ArrayList<>();
        final Context appContext = textView.getContext().getApplicationContext();
        Spanned spanned = Html.fromHtml(html, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                imageUrls.add(source);
                UrlDrawable drawable = new UrlDrawable();
                load(appContext, source, drawable, textView);
                return drawable;
            }
        }, null);

        if (imageClickListener != null && !imageUrls.isEmpty()) {
            final SpannableStringBuilder text = new SpannableStringBuilder(spanned);
            ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
            Arrays.sort(images, new Comparator<ImageSpan>() {
                @Override
                public int compare(ImageSpan a, ImageSpan b) {
                    return text.getSpanStart(a) - text.getSpanStart(b);
                }
            });
            for (int i = 0; i < images.length; i++) {
                final int position = i;
                text.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        imageClickListener.imageClicked(imageUrls, position);
                    }
                }, text.getSpanStart(images[i]), text.getSpanEnd(images[i]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(text);
        } else {
            textView.setText(spanned);
        }
    }

    private void load(Context context, String url, final UrlDrawable drawable, final TextView textView) {
        Target<?> target = Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                if (width > 0 && w > 0) {
                    h = Math.round(h * (width / (float) w));
                    w = width;
                }
                drawable.inner = new BitmapDrawable(textView.getResources(), bitmap);
                drawable.inner.setBounds(0, 0, w, h);
                drawable.setBounds(0, 0, w, h);
                textView.setText(textView.getText());
            }
        });
        synchronized (LOADS) {
            List<Target<?>> targets = LOADS.get(tag);
            if (targets == null) {
                targets = new ArrayList<>();
                LOADS.put(tag, targets);
            }
            targets.add(target);
        }
    }

    /** Placeholder that shows the loaded picture once it arrives. */
    private static final class UrlDrawable extends Drawable {
        Drawable inner;

        @Override
        public void draw(Canvas canvas) {
            if (inner != null) {
                inner.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
