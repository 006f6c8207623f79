/*
 * A compound view that inflates the item_helper layout into itself and shows one help category
 * entry as an icon and a title. Both constructors store the context and inflate right away, so the
 * child view fields are set before setData can be called. setData binds the text and icon and
 * installs a click listener on the content area. That listener opens the question screen when an
 * article is supplied, and otherwise passes the entry to a routing helper.
 */
package com.talrolor.udesk.weight;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrolor.library.utils.IntentUtils;
import com.talrolor.library.utils.image.ImageUtils;
import com.talrolor.udesk.R;
import com.talrolor.udesk.bean.ArticlesBean;
import com.talrolor.udesk.bean.CategoriesBean;
import com.talrolor.udesk.ui.question.QuestionActivity;

public class HelperImageButton extends LinearLayout {

    ImageView imageView ;
    TextView textView;
    LinearLayout llContent;

    /**
     * Used for Glide loading and for navigation; the article branch casts it to Activity, so in
     * that case the view must be created with an Activity context.
     */
    private Context context;


    public HelperImageButton(Context context, AttributeSet attrs)
    {
        super(context,attrs);
        this.context = context;
        initView();
    }


    public HelperImageButton(Context context)
    {
        super(context);
        this.context = context;

        initView();
    }



    public void initView() {


        // Inflating with this view as root attaches the layout's children directly, which is what
        // lets the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.item_helper, this);
        textView = (TextView) findViewById(R.id.text);
        imageView = (ImageView) findViewById(R.id.image);

        llContent = (LinearLayout) findViewById(R.id.llContent);


    }

    public void setData(final CategoriesBean.Describe data, final ArticlesBean articlesBean){
        textView.setText(data.getTitle());



        ImageUtils.loadImgByGlide(context,data.getIcon(),imageView);
        llContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an article, the question screen gets its id under "id" and its subject
                // under "title"; with null, the category entry alone decides where the click goes.
                if (articlesBean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", articlesBean.getId());
                    bundle.putString("title", articlesBean.getSubject());
                    IntentUtils.showIntent((Activity) context, QuestionActivity.class, bundle);
                } else {
                    com.talrolor.udesk.utils.IntentUtils.toOtherView(context, data);

                }

            }
        });
    }
}
