package com.cy.view;

import android.view.View;

/**
 * Receives the clicks of the update dialog's buttons.
 */
public interface CyUpdataDialog$UpdataListener {
	void onClick(View view);
}
