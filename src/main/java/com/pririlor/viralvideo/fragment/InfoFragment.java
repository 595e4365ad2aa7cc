/*
 * Contact form: tapping the send button combines the typed email and message into one text. It
 * then opens a chooser of email apps, with a fixed recipient and subject.
 */
package com.pririlor.viralvideo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.pririlor.viralvideo.R;

public class InfoFragment extends Fragment {

    EditText editTextEmail ;
    EditText editTextMessage ;
    Button buttonSend ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_info, container, false);
        editTextEmail = view.findViewById(R.id.EditTextEmail);
        editTextMessage = view.findViewById(R.id.EditTextMessage);
        buttonSend = view.findViewById(R.id.SendButton);
        buttonSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String userEmail = editTextEmail.getText().toString();
                String userMessage = editTextMessage.getText().toString();

                // The fields are read without checks, so empty input still produces a message; the
                // app the user picks does the actual sending.
                String  message = "Da email: "+userEmail+" Messaggio: "+userMessage;
                Intent email = new Intent(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@example.com"});
                email.putExtra(Intent.EXTRA_SUBJECT, "Contact from New Viral Video APP");
                email.putExtra(Intent.EXTRA_TEXT, message);
                // The message/rfc822 type limits the chooser to apps that handle email.
                email.setType("message/rfc822");
                startActivity(Intent.createChooser(email, "Choose an Email client :"));


            }
        });
        return view;
    }

}
