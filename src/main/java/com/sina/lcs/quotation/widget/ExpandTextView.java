/*
 * Lays out a string into lines with StaticLayout and draws either the first maxLines of them,
 * ending in an ellipsis and an expand label or drawable, or the whole text with a collapse label,
 * switching between the two on click. updateText stores the text and requests layout. The next
 * onMeasure then runs measureHeightState once, which splits the lines, computes the collapsed and
 * expanded heights and the trimmed last line, and starts an animation of the viewHeight property.
 * Each animation frame calls setViewHeight, which requests layout again so onMeasure applies the
 * animated height. onDraw reads targetLine to decide how many lines and which tip to draw.
 */
package com.sina.lcs.quotation.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.quotation.R;

import java.util.ArrayList;
import java.util.List;

/**
 *  功能： 可伸缩的TextView
 *
 */
@NBSInstrumented
public class ExpandTextView extends View implements View.OnClickListener{

    /**
     * Lines shown when collapsed. After measuring, this is the configured limit clamped to the
     * line count, so it equals lineTexts.size() when the whole text fits.
     */
    private int maxLines;
    /**
     * Attribute value that measureHeightState clamps afresh for every text.
     */
    private int configMaxLines;
    /**
     * Height animation length in milliseconds, 300 unless the attribute sets it.
     */
    private int animDuration;
    private int textSize;
    private int textColor;
   
    private int drawableHeight;
    /**
     * Width reserved at the end of the collapsed line for the tip. It is the drawable width
     * attribute, read only when an expand drawable exists, plus the measured width of the 展开
     * label.
     */
    private int drawableTextWidth;
     private Drawable shrinkDrawable;

    /**
     * Lines from the last measurement. It is replaced as a whole and stays empty until a text is
     * measured, so onDraw draws nothing before that.
     */
    private List<LineText> lineTexts = new ArrayList<>();
    private TextPaint textPaint;
    private TextPaint expandPaint;
    private String text;

    //视图宽高及展开/收起时的高度
    private int viewWidth;
    /**
     * Height handed to setMeasuredDimension. ObjectAnimator drives it through
     * getViewHeight/setViewHeight, which it finds by the property name "viewHeight".
     */
    private int viewHeight;
    /**
     * Height of all lines plus vertical padding.
     */
    private int expandHeight;
    /**
     * Height of the first maxLines lines plus vertical padding.
     */
    private int maxLinesHeight;

    /**
     * Number of lines drawn now: maxLines when collapsed, lineTexts.size() when expanded. onClick
     * switches between the two.
     */
    private int targetLine;

    private String ellipsizText = "...";
    /**
     * Measured width of ellipsizText, kept so the trimming loop can reserve room for it.
     */
    private float ellipsizWidth;
    /**
     * X position of the ellipsis, right after the trimmed text of the last collapsed line.
     */
    private float ellipsizStartX;

    /**
     * Last visible line in the collapsed state, cut short when the ellipsis and tip would not fit
     * beside it.
     */
    private String shrinkLineText = "";
    private boolean showEllipsizText = false;
    /**
     * True only when both drawables exist; otherwise onDraw falls back to text labels.
     */
    private boolean showTipDrawalbe = false;

    /**
     * Set by updateText so that only the next onMeasure recomputes the lines. Later layout passes
     * caused by the animation reuse the result.
     */
    private boolean needMeasure = true;


    public ExpandTextView(Context context) {
        this(context,null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the attributes and builds two paints: textPaint for the body and a right-aligned
     * expandPaint for the label text. The shrink drawable and the drawable sizes are read only
     * when an expand drawable is set.
     */
    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.lcs_quotation_ExpandTextView);
         maxLines = ta.getInt(R.styleable.lcs_quotation_ExpandTextView_lcs_quotation_eMaxLines,-1);
        configMaxLines = maxLines;
        animDuration = ta.getInt(R.styleable.lcs_quotation_ExpandTextView_lcs_quotation_eAnimDuration,300);
        textSize = ta.getDimensionPixelSize(R.styleable.lcs_quotation_ExpandTextView_lcs_quotation_eTextSize,14);
        textColor = ta.getColor(R.styleable.lcs_quotation_ExpandTextView_lcs_quotation_eTextColor,0xff000000);

        expandDrawable = ta.getDrawable(R.styleable.lcs_quotation_ExpandTextView_lcs_quotation_eExpandDrawable);
        if(expandDrawable!=null){
            drawableTextWidth = ta.getDimensionPixelSize(R.styleable.lcs_quotation_ExpandTextView_lcs_quotation_eDrawableWidth,40);
            drawableHeight = ta.getDimensionPixelSize(R.styleable.lcs_quotation_ExpandTextView_lcs_quotation_eDrawableHeight,14);



            shrinkDrawable = ta.getDrawable(R.styleable.lcs_quotation_ExpandTextView_lcs_quotation_eShrinkDrawable);
        }



        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.density = context.getResources().getDisplayMetrics().density;
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setTextSize(textSize);



        expandPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        expandPaint.density = context.getResources().getDisplayMetrics().density;
        expandPaint.setColor(0xff517eaf);
        expandPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        expandPaint.setTextSize(textSize);
        expandPaint.setTextAlign(Paint.Align.RIGHT);

        // Adds the label width even when drawables will be drawn, so the reserved width is the
        // attribute width plus the text width.
        drawableTextWidth +=  expandPaint.measureText("展开");

        ta.recycle();

    }


    /**
     * 测量
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
         // Text gets three quarters of the offered width, and onDraw multiplies back by 4/3 to
         // place the tip. Example: an 800 px spec gives 600 px for text and a tip ending at 800
         // minus the right padding.
         viewWidth = MeasureSpec.getSize(widthMeasureSpec)*3/4;
        if(needMeasure && !TextUtils.isEmpty(text)){
            needMeasure = false;
            measureHeightState(text, viewWidth);

            // Animates from 0 to the computed height. Each frame passes through setViewHeight and
            // requestLayout and lands in the call below.
            startDrawAnim(0, viewHeight);
            return;
        }


        // Height comes from viewHeight, whether it is the final value or a mid-animation one.
        setMeasuredDimension(widthMeasureSpec,MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY));
    }




    /**
     * Null or empty messages are ignored and leave the current text in place.
     */
    public void  updateText(String msg) {
        if(!TextUtils.isEmpty(msg) ){
            text = msg;
            needMeasure = true;
            requestLayout();
        }
    }

    /**
     * Splits msg at width minus horizontal padding and stores the line data, both heights, the
     * trimmed collapsed line and the click state. onDraw and onClick read these fields.
     */
    private  synchronized void measureHeightState(String msg, int width) {
        //重新计算前清零高度
        maxLinesHeight = 0;
        expandHeight = 0;
        int renderWidth = width;
        renderWidth = Math.max(0, renderWidth - getPaddingLeft() - getPaddingRight());
        //使用 StaticLayout 来计算每行文本的高度、top坐标、bottom坐标、基线坐标。
        StaticLayout layout = new StaticLayout(msg, textPaint,
                renderWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);

        int lineCount = layout.getLineCount();//获得分行数

        // maxLines is set to the configured limit clamped to this text's line count. The
        // configured value, including -1 (no limit), is kept for later texts.
        maxLines = (configMaxLines == -1 || configMaxLines > lineCount) ?
                lineCount : configMaxLines;
        // Filled as a local list and assigned to the field only after all heights and the trimmed
        // line are computed.
        List<LineText> lineTexts = new ArrayList<>();
        int needRenderHeight = 0;
        for (int i = 0; i < lineCount; i++) {
            //获得每一行文本的开始坐标、结束坐标、top坐标
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            LineText lineText = new LineText();
            lineText.setStartIndex(start);
            lineText.setEndIndex(end - 1);//存储换行符去掉
            lineText.setText(msg.substring(start, end));//获得每一行文本的内容
            lineText.setTopOffset(layout.getLineTop(i));
            lineText.setBottomOffset(layout.getLineBottom(i));
            // Baselines include the top padding so onDraw can use them directly.
            lineText.setBaseLine(layout.getLineBaseline(i) +
                    getPaddingTop());
            lineText.setWidth(layout.getLineWidth(i));
            lineText.setHeight(lineText.getBottomOffset() -
                    lineText.getTopOffset());
            lineTexts.add(lineText);
            // Example: five 20 px lines with maxLines 3 give maxLinesHeight 60 and
            // needRenderHeight 100, before padding.
            if (i < maxLines){
                maxLinesHeight = maxLinesHeight + lineText.getHeight();
            }
            needRenderHeight += lineText.getHeight();
        }

        maxLinesHeight += getPaddingTop() + getPaddingBottom();
        expandHeight += getPaddingTop() + getPaddingBottom();

        ellipsizWidth = textPaint.measureText(ellipsizText);


        // The last visible line is checked for free space only when some lines are hidden.
        if(maxLines < lineCount){


            showTipDrawalbe = expandDrawable != null && shrinkDrawable != null;

            //判断最后显示行的剩余宽度能否放下省略号和提示
            float endWidth = lineTexts.get(maxLines-1).getWidth();
            float viewWidth = width - getPaddingLeft() - getPaddingRight();
            float surplusWidth = viewWidth - endWidth;
            float needWidth = ellipsizWidth  + drawableTextWidth;
            String text = lineTexts.get(maxLines-1).getText();
            if(surplusWidth < needWidth){
                showEllipsizText = true;
                // 从尾部开始擦,把...和右下角提示文本剩出来
                for (int i = text.length()-1; i > 0; i--) {
                    String removeEndText = text.substring(0, i);
                     float removeEndWidth = textPaint.measureText(removeEndText);
                    float surplusRmoveEndWidth = viewWidth - removeEndWidth;
                    if (surplusRmoveEndWidth >= needWidth) {
                        //  计算省略号绘制的X坐标以及收缩行的文本
                        ellipsizStartX = getPaddingLeft() + removeEndWidth;
                        shrinkLineText =  removeEndText;
                        break;
                    }
                }
            }else{
                // The whole line fits beside the tip, so no ellipsis is needed.
                shrinkLineText = text;
                showEllipsizText = false;
            }

        }else{
            //在最大行之内能全部显示
            showTipDrawalbe = false;
            showEllipsizText = false;

        }


        expandHeight += needRenderHeight;

        // The view starts collapsed whenever some lines are hidden.
        viewHeight = (maxLines == lineCount) ? expandHeight : maxLinesHeight;

        targetLine = maxLines;

        this.lineTexts = lineTexts;


         // Clicking is enabled only when there is hidden text to expand.
         if (viewHeight < expandHeight){
            setClickable(true);
            setOnClickListener(this);
        }else{
             setClickable(false);
        }


    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(lineTexts.size() == 0){
            return;

        }

        // Every line before the last drawn one uses its stored text and baseline. The last drawn
        // line depends on the state.
        for (int i = 0; i < targetLine; i++) {
            LineText lineText = lineTexts.get(i);
            if(i < targetLine - 1 ){
                canvas.drawText(lineText.getText(), getPaddingLeft(),
                        lineText.getBaseLine(), textPaint);
            }else{


                // Collapsed with hidden lines: ellipsis, trimmed line, and a tip at the right
                // edge.
                if(targetLine == maxLines && maxLines < lineTexts.size()){
                    if(showEllipsizText){
                        canvas.drawText(ellipsizText, ellipsizStartX,
                                lineText.getBaseLine(), textPaint);
                    }
                    canvas.drawText(shrinkLineText, getPaddingLeft(),
                                lineText.getBaseLine(), textPaint);



                    // Multiplying by 4/3 undoes the three-quarter width from onMeasure.
                    // expandPaint is right-aligned, so the label ends at this x, while the bitmap
                    // is shifted left by its own width.
                    int drawAbleX = (viewWidth*4/3) - getPaddingRight();
                    if(showTipDrawalbe){
                        canvas.drawBitmap(drawabletoZoomBitmap(shrinkDrawable,drawableTextWidth,drawableHeight),drawAbleX - drawableTextWidth,lineText.getBaseLine()-drawableHeight + 5,null);
                    }else{
                        canvas.drawText("展开", drawAbleX,
                                lineText.getBaseLine()-drawableHeight, expandPaint);
                    }
                }else if(targetLine == lineTexts.size()){
                        canvas.drawText(lineText.getText(), getPaddingLeft(),
                            lineText.getBaseLine(), textPaint);

                    int drawAbleX = (viewWidth*4/3) - getPaddingRight();
                    if(showTipDrawalbe){
                        canvas.drawBitmap(drawabletoZoomBitmap(expandDrawable,drawableTextWidth,drawableHeight),drawAbleX - drawableTextWidth,lineText.getBaseLine()-drawableHeight + 5,null);
                    }else{
                        canvas.drawText("收起", drawAbleX,
                                lineText.getBaseLine()-drawableHeight, expandPaint);
                    }
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Nothing to toggle when every line already fits.
        if (maxLines == lineTexts.size()){
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        // targetLine switches first, so onDraw shows the new line count while the height animates
        // between the two stored heights.
        if (targetLine == maxLines){
            targetLine = lineTexts.size();
            startDrawAnim(maxLinesHeight,expandHeight);
        }else if (targetLine == lineTexts.size()){
            targetLine = maxLines;
            startDrawAnim(expandHeight,maxLinesHeight);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * The animator reaches the view only through the "viewHeight" property name, so renaming the
     * getter or setter stops the animation.
     */
    private void startDrawAnim(int start,int end){
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this,"viewHeight",start,end);
        objectAnimator.setDuration(animDuration);
        objectAnimator.start();
    }

    public int getViewHeight() {
        return viewHeight;
    }

    /**
     * Called on every animation frame; requestLayout makes onMeasure apply the new height.
     */
    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        requestLayout();
    }



    public String getText() {
        return text;
    }

    /**
     * Unlike updateText, this neither flags a remeasure nor requests layout.
     */
    public void setText(String text) {
        this.text = text;
    }



    /**
     * Renders the drawable at its intrinsic size and scales the bitmap to w by h. Example: a 20x10
     * drawable with w 60 and h 14 scales by 3 and 1.4. onDraw calls this on every draw.
     */
    public static Bitmap drawabletoZoomBitmap(Drawable drawable, int w, int h) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap oldbmp = drawabletoBitmap(drawable);
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) w / width);
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true);
    }

    /**
     * Uses ARGB_8888 unless the drawable reports itself opaque, then RGB_565. Bounds are set to
     * the intrinsic size before drawing.
     */
    public static Bitmap drawabletoBitmap(Drawable drawable){
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight(),drawable.getOpacity()!= PixelFormat.OPAQUE? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Tip shown in the expanded state. Whether it is set decides if the drawable sizes and
     * shrinkDrawable are read.
     */
    private Drawable expandDrawable;

}
