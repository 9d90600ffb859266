/*
 * Sample screen controller: on create it builds a button and a text view, and binds a GREET event
 * carrying "Hello" to the button. When that event comes back through processEvent, it shows the
 * event's first data item in the text view.
 */
package com.quarimex.aal.example;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarimex.aal.context.IAalActivity;
import com.quarimex.aal.control.AalScreenController;
import com.quarimex.aal.events.Event;

public class MainController extends AalScreenController {

    public enum Events { GREET }

    private TextView greeting;

    public MainController(IAalActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getContext yields the Activity, which is also used for setContentView below.
        LinearLayout layout = new LinearLayout(getContext());
        Button button = new Button(getContext());
        button.setText("Greet");
        greeting = new TextView(getContext());
        layout.addView(button);
        layout.addView(greeting);
        getContext().setContentView(layout);
        // A click posts GREET with data "Hello", which processEvent below receives.
        setClickEvent(button, Events.GREET, "Hello");
    }

    @Override
    public boolean processEvent(Event event) {
        if (event.getCategory() == Events.GREET) {
            greeting.setText((String) event.getData()[0]);
            return true;
        }
        // Other categories are left unhandled.
        return false;
    }

    @Override
    public boolean processCategoryEvent(Event event) {
        return false;
    }

    @Override
    public Class<?> getActivityClass() {
        return MainActivity.class;
    }
}
