package com.app.shanghai.metro.ui.ticket.thirdcity.dalian;

import com.app.shanghai.metro.ui.ticket.thirdcity.OtherCityTicketFragment;

/** The ticket tab for this city: the shared third-city flows; no SDK here makes its code. */
public class DaLianTicketFragment extends OtherCityTicketFragment {
}
