/*
 * Builds a composite holding a single bordered Text that stretches across the composite's full
 * width under a margin-free grid layout; callers reach the field through getTxtAddress to read or
 * set the address.
 */
package com.fenrozo.swt;

/**
 * Address header of the explorer: one bordered text field that shows the current address.
 */
public class AddressComposite extends org.eclipse.swt.widgets.Composite {

	/**
	 * Null until initialize runs from the constructor, so getTxtAddress returns the field only
	 * once construction finishes.
	 */
	private org.eclipse.swt.widgets.Text txtAddress = null;

	public AddressComposite(org.eclipse.swt.widgets.Composite parent, int style) {
		super(parent, style);
		initialize();
	}

	/**
	 * This method initializes this Composite
	 */
	private void initialize() {
		org.eclipse.swt.layout.GridData gridDataAddress = new org.eclipse.swt.layout.GridData();
		gridDataAddress.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridDataAddress.grabExcessHorizontalSpace = true;
		gridDataAddress.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		org.eclipse.swt.layout.GridLayout gridLayout = new org.eclipse.swt.layout.GridLayout();
		// With zero margins, the field's width equals the composite's client-area width.
		gridLayout.marginWidth = 0;
		gridLayout.marginHeight = 0;
		txtAddress = new org.eclipse.swt.widgets.Text(this, org.eclipse.swt.SWT.BORDER);
		txtAddress.setLayoutData(gridDataAddress);
		this.setLayout(gridLayout);
	}

	public org.eclipse.swt.widgets.Text getTxtAddress() {
		return txtAddress;
	}

}
