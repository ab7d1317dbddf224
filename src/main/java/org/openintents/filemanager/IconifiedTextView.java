package org.openintents.filemanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import sm.pmmail.R;

/**
 * Row view showing a title and an info line.
 * 
 */
public class IconifiedTextView extends LinearLayout {

    private TextView mText;
    private TextView mInfo;

    /**
     * Constructor setting the elements to this LinearLayout.
     * 
     * @param context
     * @param aIconifiedText
     */
    public IconifiedTextView(Context context, IconifiedText aIconifiedText) {
        super(context);

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this layout makes txtTitle and txtInfo children of this view, so the
        // findViewById calls below can find them. The inflate must come before those lookups.
        li.inflate(R.layout.first_view, this, true);
        mText = (TextView) findViewById(R.id.txtTitle);
        mInfo=(TextView) findViewById(R.id.txtInfo);
    }

    /**
     * Sets the text to this text view.
     * 
     * @param words
     */
    public void setText(String words) {
        mText.setText(words);
    }

    public void setInfo(String info  ) {
        mInfo.setText(info  );
    }
    
    
 
}
