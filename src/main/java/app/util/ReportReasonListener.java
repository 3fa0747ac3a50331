/*
 * Handles a tap in the report-reason grid. It turns the tapped position into a report type, sends
 * the report through the helper with the stored ids, and closes the grid dialog.
 */
package app.util;

import cn.branonex.chelunwelfare.view.chelun.GridChoiceDialog;

class ReportReasonListener implements GridChoiceDialog.OnItemSelectedListener {
	final TopicActionHelper helper;
	final String qid;
	final String tid;
	final String rid;
	final GridChoiceDialog reportDialog;

	ReportReasonListener(TopicActionHelper helper, String qid, String tid, String rid, GridChoiceDialog reportDialog) {
		this.helper = helper;
		this.qid = qid;
		this.tid = tid;
		this.rid = rid;
		this.reportDialog = reportDialog;
	}

	@Override
	public void onItemSelected(int position) {
		// Positions 0 to 3 follow the order of the reasons added in showReportDialog and map to
		// types 1 to 4; any other position falls back to type 1.
		int type = 1;
		switch (position) {
		case 0:
			type = 1;
			break;
		case 1:
			type = 2;
			break;
		case 2:
			type = 3;
			break;
		case 3:
			type = 4;
			break;
		}
		helper.report(qid, tid, rid, type);
		reportDialog.dismiss();
	}
}
