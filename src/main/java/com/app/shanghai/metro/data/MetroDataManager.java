package com.app.shanghai.metro.data;

public class MetroDataManager {
}
