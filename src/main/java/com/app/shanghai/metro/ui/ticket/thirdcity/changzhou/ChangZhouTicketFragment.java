package com.app.shanghai.metro.ui.ticket.thirdcity.changzhou;

import com.app.shanghai.metro.ui.ticket.thirdcity.OtherCityTicketFragment;

/** The ticket tab for this city: the shared third-city flows; no SDK here makes its code. */
public class ChangZhouTicketFragment extends OtherCityTicketFragment {
}
