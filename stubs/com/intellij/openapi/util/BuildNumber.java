// Stand-in for the IntelliJ Platform's BuildNumber: carries the product code.
package com.intellij.openapi.util;

public class BuildNumber {
    private final String productCode;

    public BuildNumber(String productCode) {
        this.productCode = productCode;
    }

    public String getProductCode() {
        return productCode;
    }
}
