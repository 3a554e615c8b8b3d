package com.fendavio.TeacherApp;

import android.content.Intent;
import android.os.Bundle;

import com.fendavio.Helper.RequiredConnection;
import com.fendavio.Services.Service10;

/**
 * Waiting screen shown after a punch, like AfterAddmarks. When connected it also starts Service10,
 * which sends the unsynced punches and reloads the teacher's attendance, before Home opens.
 */
public class AfterAttendance extends AfterAddmarks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (new RequiredConnection().isConnected(this)) {
            startService(new Intent(this, Service10.class));
        }
    }
}
